/*
 * A Material text view subclass that adds no behaviour; it only supplies constructors with a
 * default style.
 */
package com.lorvotix.interprefy.main.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextViewVideoStreamTitle
extends MaterialTextView {
    public TextViewVideoStreamTitle(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * When bit 4 of the mask is set, as the two-argument constructor does, the default style
     * becomes the platform's textViewStyle attribute rather than 0. The view therefore still picks
     * up the theme's text view styling.
     */
    public TextViewVideoStreamTitle(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
    }

    public TextViewVideoStreamTitle(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
