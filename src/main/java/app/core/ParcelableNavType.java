/*
 * Navigation argument type for a class that is Parcelable or Serializable, which is checked once
 * in the constructor. Values are stored with putParcelable when they are null or Parcelable,
 * otherwise with putSerializable, and are read back with Bundle.get. String default values are not
 * supported. Two instances are equal when they wrap the same class.
 */
package app.core;

import androidx.navigation.NavType;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableNavType<D> extends NavType<D> {
    public final Class<D> type;

    public ParcelableNavType(Class<D> cls) {
        // Passing true marks the argument type as nullable.
        super(true);
        if (Parcelable.class.isAssignableFrom(cls) || Serializable.class.isAssignableFrom(cls)) {
            this.type = cls;
            return;
        }
        throw new IllegalArgumentException(cls + " does not implement Parcelable or Serializable.");
    }

    @Override
    public D get(Bundle bundle, String str) {
        return (D) bundle.get(str);
    }

    @Override
    public String getName() {
        return this.type.getName();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ParcelableNavType.class != obj.getClass()) {
            return false;
        }
        return this.type.equals(((ParcelableNavType) obj).type);
    }

    @Override
    public D parseValue(String str) {
        throw new UnsupportedOperationException("Parcelables don't support default values.");
    }

    @Override
    public int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public void put(Bundle bundle, String str, D d) {
        // cast throws ClassCastException when d is not an instance of type, before anything is
        // written to the bundle.
        this.type.cast(d);
        // A null value goes through putParcelable, which stores null under the key.
        if (d == null || (d instanceof Parcelable)) {
            bundle.putParcelable(str, (Parcelable) d);
        } else if (d instanceof Serializable) {
            bundle.putSerializable(str, (Serializable) d);
        }
    }
}
