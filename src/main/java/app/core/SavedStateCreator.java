/*
 * Parcelable creator that rebuilds a SavedState from a parcel and allocates SavedState arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedStateCreator implements Parcelable.Creator<SavedState> {
    @Override
    public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel);
    }

    @Override
    public SavedState[] newArray(int i) {
        // Every slot of the new array starts as null.
        return new SavedState[i];
    }
}
