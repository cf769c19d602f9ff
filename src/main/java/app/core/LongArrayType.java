/*
 * Navigation argument type for long arrays. Values are written with putLongArray and read back by
 * casting the Bundle entry, and default values are rejected.
 */
package app.core;

import androidx.navigation.NavType;
import android.os.Bundle;

public class LongArrayType extends NavType<long[]> {
    public LongArrayType(boolean nullableAllowed) {
        super(nullableAllowed);
    }

    @Override
    public long[] getValue(Bundle bundle, String key) {
        // Returns null when the key is absent. An entry of another type makes the cast throw
        // ClassCastException.
        return (long[]) bundle.get(key);
    }

    @Override
    public long[] getDefaultValue(String key) {
        // Any default value for this type fails, whatever the key.
        throw new UnsupportedOperationException("Arrays don't support default values.");
    }

    @Override
    public void putValue(Bundle bundle, String key, long[] value) {
        bundle.putLongArray(key, value);
    }

    @Override
    public String getTypeName() {
        return "long[]";
    }
}
