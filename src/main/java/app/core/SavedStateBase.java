/*
 * Parcelable base for saved view state that carries a parent superState. EMPTY_STATE stands for
 * "no parent state": a null read from a parcel becomes EMPTY_STATE, and passing EMPTY_STATE to the
 * Parcelable constructor stores null. Passing null to that constructor is rejected.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public abstract class SavedStateBase implements Parcelable {
    public static final Parcelable.Creator<SavedStateBase> CREATOR = new SavedStateCreator3();
    public static final SavedStateBase EMPTY_STATE = new EmptySavedState();
    public final Parcelable superState;

    // Leaves superState null.
    public SavedStateBase() {
        this.superState = null;
    }

    public SavedStateBase(EmptySavedState emptySavedState) {
        this();
    }

    public SavedStateBase(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // Null is mapped to EMPTY_STATE, so a restored instance never reports a null superState.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    public SavedStateBase(Parcelable parcelable) {
        if (parcelable != null) {
            // EMPTY_STATE is turned back into null, so writeToParcel writes null instead of the
            // EMPTY_STATE object.
            this.superState = parcelable == EMPTY_STATE ? null : parcelable;
            return;
        }
        throw new IllegalArgumentException("superState must not be null");
    }

    public final Parcelable getSuperState() {
        return this.superState;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // A null superState is written as null and read back as EMPTY_STATE by the parcel
        // constructor.
        parcel.writeParcelable(this.superState, i);
    }
}
