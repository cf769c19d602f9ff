/*
 * Subclass of the hbb20 CountryCodePicker that only forwards the context and attribute set to its
 * parent and adds no behaviour.
 */
package com.lorvotix.interprefy.authorization.ui;

import com.hbb20.CountryCodePicker;

import android.content.Context;
import android.util.AttributeSet;

import org.jetbrains.annotations.Nullable;

public final class InterprefyCountryCodePicker extends CountryCodePicker {
    public InterprefyCountryCodePicker(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
