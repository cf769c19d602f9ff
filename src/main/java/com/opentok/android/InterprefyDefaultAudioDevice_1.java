package com.opentok.android;

import android.content.Context;

/**
 * Adds nothing to DefaultAudioDevice; it only passes the context to its constructor.
 */
public class InterprefyDefaultAudioDevice_1 extends DefaultAudioDevice
{

    public InterprefyDefaultAudioDevice_1(Context context) {
        super(context);
    }

}
