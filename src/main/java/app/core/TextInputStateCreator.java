/*
 * Parcelable creator that rebuilds TextInputLayout.h objects from a Parcel and allocates arrays of
 * them for the Android framework.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputStateCreator implements Parcelable.ClassLoaderCreator<TextInputLayout.h> {
    public TextInputStateCreator() {
    }

    @Override
    public TextInputLayout.h createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new TextInputLayout.h(parcel, classLoader);
    }

    @Override
    public TextInputLayout.h createFromParcel(Parcel parcel) {
        // Without a class loader, null is passed to the same constructor the other overload uses.
        return new TextInputLayout.h(parcel, null);
    }

    @Override
    public TextInputLayout.h[] newArray(int size) {
        return new TextInputLayout.h[size];
    }
}
