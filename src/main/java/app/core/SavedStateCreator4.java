/*
 * Rebuilds AppCompat Toolbar saved state from a Parcel for Android's Parcelable machinery. The
 * loader-less overload passes a null class loader, and newArray allocates an array of the
 * requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;

public class SavedStateCreator4 implements Parcelable.ClassLoaderCreator<Toolbar.SavedState> {
    @Override
    public Toolbar.SavedState createFromParcel(Parcel source) {
        return new Toolbar.SavedState(source, null);
    }

    @Override
    public Toolbar.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new Toolbar.SavedState(source, loader);
    }

    @Override
    public Toolbar.SavedState[] newArray(int size) {
        return new Toolbar.SavedState[size];
    }
}
