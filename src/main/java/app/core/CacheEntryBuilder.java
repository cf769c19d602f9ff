/*
 * Fluent builder for a navigation NavArgument: setters store a NavType, a flag and a value, and
 * build() passes them to the NavArgument constructor, working out the type from the value when
 * none was set.
 */
package app.core;


import androidx.navigation.NavType;

public final class CacheEntryBuilder {
    public boolean cacheEnabled;
    public NavType<?> source;
    public Object value;
    /**
     * Records whether setValue was called, so a value set to null is told apart from no value at
     * all.
     */
    public boolean valueSet;

    public CacheEntryBuilder() {
        this.cacheEnabled = false;
        this.valueSet = false;
    }

    public androidx.navigation.NavArgument build() {
        if (this.source == null) {
            // The inferred type is written back to the field, so a later build() reuses it even if
            // setValue changed the value in between.
            this.source = NavType.inferFromValueType(this.value);
        }

        return new androidx.navigation.NavArgument(this.source, this.cacheEnabled, value, valueSet);
    }

    public CacheEntryBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public CacheEntryBuilder setSource(NavType<?> source) {
        this.source = source;
        return this;
    }

    public CacheEntryBuilder setValue(Object value) {
        valueSet = true;
        this.value = value;
        return this;
    }
}
