/*
 * Target that also exposes the View it is bound to, typed by the view class.
 */
package app.core;

import coil.target.Target;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewHost<T extends View> extends Target {
    @NotNull
    T getView();
}
