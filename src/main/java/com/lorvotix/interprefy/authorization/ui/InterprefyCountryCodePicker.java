package com.lorvotix.interprefy.authorization.ui;

import common.BaseCountryCodePicker;

import android.content.Context;
import android.util.AttributeSet;

import org.jetbrains.annotations.Nullable;

/**
 * Country code picker with no behaviour beyond the BaseCountryCodePicker constructor.
 */
public final class InterprefyCountryCodePicker extends BaseCountryCodePicker {
    public InterprefyCountryCodePicker(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
