/*
 * Navigation argument type for booleans. put stores the value in a Bundle with putBoolean, get
 * reads it back by key, and parseValue turns text into a value.
 */
package app.core;

import androidx.navigation.NavType;
import android.os.Bundle;

public class BooleanNavType extends NavType<Boolean> {
    public BooleanNavType(boolean val) {
        super(val);
    }

    @Override
    public String getName() {
        return "boolean";
    }

    @Override
    public Boolean get(Bundle bundle, String key) {
        return (Boolean) bundle.get(key);
    }

    @Override
    public Boolean parseValue(String value) {
        // Matching is exact and case-sensitive, so "True", "1" or an empty string all reach the
        // exception.
        if ("true".equals(value)) {
            return true;
        } else if ("false".equals(value)) {
            return false;
        } else {
            throw new IllegalArgumentException("A boolean NavType only accepts \"true\" or \"false\" values.");
        }
    }

    @Override
    public void put(Bundle bundle, String key, Boolean value) {
        bundle.putBoolean(key, value);
    }
}
