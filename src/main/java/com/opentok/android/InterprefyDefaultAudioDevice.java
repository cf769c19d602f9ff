/*
 * Subclass of DefaultAudioDevice that adds nothing beyond passing the context up.
 */
package com.opentok.android;

import android.content.Context;

public class InterprefyDefaultAudioDevice extends DefaultAudioDevice
{

    public InterprefyDefaultAudioDevice(Context context) {
        super(context);
    }

}
