/*
 * Navigation argument type for arrays of a Serializable element class. Each array is stored in a
 * Bundle as one Serializable value, and two instances are equal when they describe the same array
 * class.
 */
package app.core;

import android.os.Bundle;

import java.io.Serializable;
import androidx.navigation.NavType;

public final class SerializableArrayArg<D extends Serializable> extends NavType<D[]> {

    public final Class<D[]> arrayType;

    public SerializableArrayArg(Class<D> clazz) {
        super(true);
        // Checked at runtime as well, so an unchecked raw call is still refused.
        if (!Serializable.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz + " does not implement Serializable.");
        }
        try {
            // Builds the array class from its binary name; for java.lang.String this yields the
            // String[] class. The superclass call marks the type as nullable.
            this.arrayType = (Class<D[]>) Class.forName("[L" + clazz.getName() + ";");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getTypeName() {
        return this.arrayType.getName();
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || SerializableArrayArg.class != other.getClass()) {
            return false;
        }
        return this.arrayType.equals(((SerializableArrayArg) other).arrayType);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.arrayType.hashCode();
    }

    @Override
    public D[] get(Bundle bundle, String str) {
        // Returns null when the key is missing or holds null.
        return (D[]) ((Serializable[]) bundle.get(str));
    }

    @Override
    public D[] getDefaultValue(String str) {
        // Every call throws, so any argument of this type needs an explicit value.
        throw new UnsupportedOperationException("Arrays don't support default values.");
    }

    @Override
    public void put(Bundle bundle, String str, D[] dArr) {
        // The cast throws ClassCastException for an array of another type before anything is
        // stored; null passes through.
        this.arrayType.cast(dArr);
        bundle.putSerializable(str, dArr);
    }
}
