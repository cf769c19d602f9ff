/*
 * Describes one navigation argument by its NavType, whether null is allowed, a value, and whether
 * that value is written, and it checks this combination at construction. putValue and isValidValue
 * apply the type to a Bundle. Equality and hashing use all four fields.
 */
package app.core;

import androidx.navigation.NavType;
import android.os.Bundle;

public final class NavArgument {
    public final NavType type;
    public final boolean nullable;
    public final Object value;
    public final boolean required;

    public NavArgument(NavType<?> type, boolean nullable, Object value, boolean required) {
        // Checked first, so nullable=true on a type that cannot hold null fails even when a value
        // is given.
        if (!type.isNullableAllowed() && nullable) {
            throw new IllegalArgumentException(type.getName() + " does not allow nullable values");
        } else if (!nullable && required && value == null) {
            throw new IllegalArgumentException("Argument with type " + type.getName() + " has null value but is not nullable.");
        } else {
            this.type = type;
            this.nullable = nullable;
            this.value = value;
            this.required = required;
        }
    }

    public NavType<?> getType() {
        return this.type;
    }

    public boolean isRequired() {
        return this.required;
    }

    public void putValue(String name, Bundle bundle) {
        // Writes only when required is set; otherwise the bundle is left unchanged for this name.
        if (this.required) {
            this.type.put(bundle, name, this.value);
        }
    }

    public boolean isValidValue(String name, Bundle bundle) {
        // An explicit null under the name fails for a non-nullable argument, while a missing key
        // falls through to the type read.
        if (!this.nullable && bundle.containsKey(name) && bundle.get(name) == null) {
            return false;
        }
        try {
            this.type.get(bundle, name);
            return true;
        } catch (ClassCastException unused) {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || NavArgument.class != obj.getClass()) {
            return false;
        }
        NavArgument navArgument = (NavArgument) obj;
        if (this.nullable != navArgument.nullable) {
            return false;
        }
        if (this.required != navArgument.required || !this.type.equals(navArgument.type)) {
            return false;
        }
        Object ownValue = this.value;
        if (ownValue != null) {
            isEqual = ownValue.equals(navArgument.value);
        } else if (navArgument.value != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Folds type, nullable and required with the usual 31 multiplier and then adds the value's
        // hash, where a null value adds 0. These are the same fields equals compares.
        int hashCode = ((this.type.hashCode() * 31 + (this.nullable ? 1 : 0)) * 31 + (this.required ? 1 : 0)) * 31;
        Object ownValue = this.value;
        return hashCode + (ownValue != null ? ownValue.hashCode() : 0);
    }
}
