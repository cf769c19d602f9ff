package net.lanvarel.nanoStream.streamer;

import android.graphics.Rect;

/**
 * Told by nanoCamera when an auto focus run ends.
 */
public interface FocusCallback {
    void onSuccess();

    void onSuccess(Rect focusRect, boolean focusLocked);

    void onFailure();
}
