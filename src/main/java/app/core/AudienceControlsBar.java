package app.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The controls bar of the audience's video screen (the language and its level): over a video it
 * keeps a dark translucent background so the controls stay readable; with audio only it has none.
 */
public final class AudienceControlsBar extends ConstraintLayout {
    private static final int VIDEO_BACKGROUND = Color.argb(0x99, 0, 0, 0);

    public AudienceControlsBar(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showVideoMode() {
        setBackgroundColor(VIDEO_BACKGROUND);
    }

    public void showAudioMode() {
        setBackground(null);
    }
}
