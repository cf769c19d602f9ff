/*
 * Parcelable creator for SavedStateBase that reads a nested super state and requires it to be
 * null. It always returns the shared EMPTY_STATE, so every successful unparcel yields the same
 * object.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedStateCreator3 implements Parcelable.ClassLoaderCreator<SavedStateBase> {

    @Override
    public SavedStateBase createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public SavedStateBase createFromParcel(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        if (superState != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedStateBase.EMPTY_STATE;
    }

    @Override
    public SavedStateBase[] newArray(int size) {
        return new SavedStateBase[size];
    }
}
