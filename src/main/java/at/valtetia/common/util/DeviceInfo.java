package at.valtetia.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

/**
 * What this device offers: its Android version, Google Play services, and a picture of a view.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Google Play services need Android 2.2 (API 8) or later. */
    public static boolean isAndroidVersionSupported() {
        return Build.VERSION.SDK_INT >= 8;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean hasHoneycomb() {
        return isHoneycombOrLater();
    }

    /** True when the Google Play services client is on this device. */
    public static boolean isGooglePlayAvailable() {
        try {
            // Looks the class up by name, so the app still runs where the Google Play services
            // library is absent.
            Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
            return isAndroidVersionSupported();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Ads come through Google Play services. */
    public static boolean isAdSupported() {
        return isGooglePlayAvailable();
    }

    /** Draws the view into a bitmap of its size; null when it has not been laid out. */
    public static Bitmap captureView(View view) {
        // A view that is not laid out has zero size, and createBitmap throws on a zero width or
        // height.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes a pixel: a 1080 by 1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
