/*
 * Copies a locale change from one Configuration into another.
 */
package app.core;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationUtils {
    public static void applyLocaleChange(Configuration base, Configuration update, Configuration out) {
        LocaleList oldLocales = base.getLocales();
        LocaleList newLocales = update.getLocales();
        // When the two locale lists are equal, out is left untouched; otherwise both the locale
        // list and the single locale field are copied from update.
        if (!oldLocales.equals(newLocales)) {
            out.setLocales(newLocales);
            out.locale = update.locale;
        }
    }
}
