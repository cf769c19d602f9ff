/*
 * Holds a lazily filled settings map and answers whether only asset updates are enabled. The first
 * call to getAssetOnlyUpdates loads the defaults under the instance lock.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AssetUpdateSettings {
    public final Map<String, Object> values = new HashMap<String, Object>();
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public final synchronized boolean getAssetOnlyUpdates() {
        if (!this.loaded.get()) {
            this.loadDefaults();
            this.loaded.set(true);
        }

        Object value = this.values.get("assetOnlyUpdates");
        // A missing or non-Boolean value reads as false.
        return value instanceof Boolean ? (Boolean)value : false;
    }

    public final synchronized void loadDefaults() {
        this.values.put("assetOnlyUpdates", false);
    }
}
