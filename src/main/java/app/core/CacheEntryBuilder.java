package app.core;

import TelraLix.bq0;
import TelraLix.rr0;

public final class CacheEntryBuilder {
    public boolean cacheEnabled;
    public rr0<?> source;
    public Object value;
    public boolean valueSet;

    public CacheEntryBuilder() {
        this.cacheEnabled = false;
        this.valueSet = false;
    }

    public bq0 build() {
        if (this.source == null) {
            // With no source set, one is made from the current value and kept. A later build()
            // reuses it even if the value has changed.
            this.source = rr0.e(this.value);
        }

        return new bq0(this.source, this.cacheEnabled, value, valueSet);
    }

    public CacheEntryBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public CacheEntryBuilder setSource(rr0<?> source) {
        this.source = source;
        return this;
    }

    public CacheEntryBuilder setValue(Object value) {
        // valueSet separates an explicit null value from a value that was never set.
        valueSet = true;
        this.value = value;
        return this;
    }
}
