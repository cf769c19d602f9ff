package app.core;

import android.view.KeyEvent;
import android.view.View;

/**
 * Callback for a key event on a view. It returns a boolean result.
 */
public interface KeyListener {
    boolean onKey(View v, KeyEvent keyEvent);
}
