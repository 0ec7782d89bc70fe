package at.valtetia.app.view.pager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        // The class loader is passed on so the nested state can be restored.
        return new ViewPager.SavedState(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
