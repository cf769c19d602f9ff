/*
 * A control button that turns each click into one of two optional callbacks, chosen by the base
 * class's current state: Default calls onToggleFullscreenModeOn, any other state calls
 * onToggleFullscreenModeOff. A click does not change the state itself; the state moves only when
 * setDefaultState or setFullscreenState is called, and each of those also swaps the accessibility
 * content description to match. A null callback turns the click into a no-op.
 */
package com.lorvotix.interprefy.main.ui.buttons;

import app.core.BaseControlButton;
import kotlin.jvm.functions.Function0;
import com.lorvotix.interprefy.R;
import kotlin.Unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ButtonFullscreenMode extends BaseControlButton {

    @Nullable
    public Function0<Unit> onToggleFullscreenModeOff;
    @Nullable
    public Function0<Unit> onToggleFullscreenModeOn;

    public ButtonFullscreenMode(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // The listener is set once here, and each click reads the state and the callbacks only at
        // click time, so setters used later still apply.
        setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ButtonFullscreenMode.handleClick$lambda$0(ButtonFullscreenMode.this, view);
            }
        });
    }

    public static final void handleClick$lambda$0(ButtonFullscreenMode buttonFullscreenMode , View view) {
        Function0<Unit> clickFunction;
        // Any state other than Default, not only fullscreen, goes to the off callback.
        if (buttonFullscreenMode.getCurrentState() == BaseControlButton.FullscreenState.Default) {
            clickFunction = buttonFullscreenMode.onToggleFullscreenModeOn;
            if (clickFunction == null) {
                return ;
            }
        } else {
            clickFunction = buttonFullscreenMode.onToggleFullscreenModeOff;
            if (clickFunction == null) {
                return ;
            }
        }
        clickFunction.invoke();
    }

    @Override 
    public void setDefaultState() {
        // The base call runs first so the state is updated before the description is replaced.
        super.setDefaultState();
        setContentDescription(getContext().getString(R.string.cd_btn_open_fullscreen));
    }

    @Override 
    public void setFullscreenState() {
        super.setFullscreenState();
        setContentDescription(getContext().getString(R.string.cd_btn_cancel_fullscreen));
    }

    @Nullable
    public final Function0<Unit> getOnToggleFullscreenModeOff() {
        return this.onToggleFullscreenModeOff;
    }

    @Nullable
    public final Function0<Unit> getOnToggleFullscreenModeOn() {
        return this.onToggleFullscreenModeOn;
    }

    public final void setOnToggleFullscreenModeOff(@Nullable Function0<Unit> clickFunction) {
        this.onToggleFullscreenModeOff = clickFunction;
    }

    public final void setOnToggleFullscreenModeOn(@Nullable Function0<Unit> clickFunction) {
        this.onToggleFullscreenModeOn = clickFunction;
    }
}
