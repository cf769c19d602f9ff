/*
 * Navigation argument type for String arrays, written to and read from a Bundle as a string array;
 * parseDefault always throws, so no default value can be given as text.
 */
package app.core;

import android.os.Bundle;
import androidx.navigation.NavType;

public class StringArrayArgType extends NavType<String[]> {
    /**
     * The flag is passed to NavType as whether a null value is allowed.
     */
    public StringArrayArgType(boolean z) {
        super(z);
    }

    @Override
    public String getTypeName() {
        return "string[]";
    }

    @Override
    public String[] getValue(Bundle bundle, String key) {
        return (String[]) bundle.get(key);
    }

    @Override
    public String[] parseDefault(String value) {
        throw new UnsupportedOperationException("Arrays don't support default values.");
    }

    @Override
    public void putValue(Bundle bundle, String key, String[] value) {
        bundle.putStringArray(key, value);
    }
}
