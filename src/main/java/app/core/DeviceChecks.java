/*
 * Checks the device manufacturer name without case sensitivity.
 */
package app.core;

import android.os.Build;

import java.util.Locale;

public abstract class DeviceChecks {

    public static boolean isMeizu(){
        Locale loc;
        String lowerCase;

        // An English locale keeps the lowercase mapping stable on devices whose default locale has
        // other case rules, such as Turkish dotted and dotless i.
        loc = Locale.ENGLISH;
        lowerCase = Build.MANUFACTURER.toLowerCase( loc );

        return lowerCase.equals( "meizu" );
    }
}
