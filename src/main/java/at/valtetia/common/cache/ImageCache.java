package at.valtetia.common.cache;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Image cache; a {@link RetainFragment} is kept over configuration changes.
 */
public final class ImageCache {
 

	/**
     * Compression format for cached images
     */
    private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * A simple non-UI Fragment that is retained over configuration changes.
     */
    public static class RetainFragment extends Fragment {
        /**
         * setRetainInstance keeps this same instance across rotation, so objects it holds survive
         * when the activity is recreated.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Make sure this Fragment is retained over a configuration change
            setRetainInstance(true);
        }
    }
	
}
