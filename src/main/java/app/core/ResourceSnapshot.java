/*
 * Holds a ColorStateList together with the Configuration that goes with it; both fields are final.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

public class ResourceSnapshot {
    public final ColorStateList colors;
    public final Configuration configuration;

    public ResourceSnapshot(ColorStateList csl, Configuration config) {
        this.colors = csl;
        this.configuration = config;
    }
}
