/*
 * Abstract ImageButton base whose only constructor hands the superclass a null Context.
 */
package app.core;

import android.annotation.SuppressLint;
import android.widget.ImageButton;

@SuppressLint({"AppCompatCustomView"})
public abstract class ImageButtonBase extends ImageButton {
    protected ImageButtonBase() {
        super(null);
    }
}
