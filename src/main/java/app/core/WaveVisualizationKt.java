/*
 * Extension helper that sets a WaveVisualization to flat or normal wave mode, starts its waves and
 * then makes it visible.
 */
package app.core;

import android.view.View;

import com.lorvotix.interprefy.main.ui.WaveVisualization;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class WaveVisualizationKt {

    public static final void applyFlatMode(@NotNull WaveVisualization waveVisualization, boolean flatWaveMode) {
        Intrinsics.checkNotNullParameter(waveVisualization, "<this>");
        // The mode is applied before the waves start, and the view is shown last.
        waveVisualization.setFlatMode(flatWaveMode);
        waveVisualization.startWaves();
        waveVisualization.setVisibility(View.VISIBLE);
    }
}
