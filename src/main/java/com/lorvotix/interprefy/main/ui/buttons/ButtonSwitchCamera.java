/*
 * Control button adding nothing beyond BaseControlButton; the constructor only forwards the
 * context and attributes to it.
 */
package com.lorvotix.interprefy.main.ui.buttons;

import app.core.BaseControlButton;

import android.content.Context;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ButtonSwitchCamera extends BaseControlButton {
    public ButtonSwitchCamera(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
