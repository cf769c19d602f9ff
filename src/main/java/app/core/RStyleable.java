package app.core;

import com.lorvotix.interprefy.R;

/**
 * Styleables of the app's generated R that the widgets read. CustomCircleIndicator reads its
 * default pair (the library's ci_drawable attributes) from its own styleable, so the two
 * BaseCircleIndicator names are the indexes in that styleable.
 */
public abstract class RStyleable {
    public static final int[] CustomCircleIndicator = R.styleable.CustomCircleIndicator;
    public static final int BaseCircleIndicator_ci_drawable = R.styleable.CustomCircleIndicator_ci_drawable;
    public static final int BaseCircleIndicator_ci_drawable_unselected = R.styleable.CustomCircleIndicator_ci_drawable_unselected;
    public static final int CustomCircleIndicator_ci_drawable_fullscreen = R.styleable.CustomCircleIndicator_ci_drawable_fullscreen;
    public static final int CustomCircleIndicator_ci_drawable_unselected_fullscreen = R.styleable.CustomCircleIndicator_ci_drawable_unselected_fullscreen;
    public static final int[] WaveVisualization = R.styleable.WaveVisualization;
    public static final int WaveVisualization_wave1Color = R.styleable.WaveVisualization_wave1Color;
    public static final int WaveVisualization_wave1Width = R.styleable.WaveVisualization_wave1Width;
    public static final int WaveVisualization_wave2Color = R.styleable.WaveVisualization_wave2Color;
    public static final int WaveVisualization_wave2Width = R.styleable.WaveVisualization_wave2Width;
    public static final int WaveVisualization_waveStartOnAttach = R.styleable.WaveVisualization_waveStartOnAttach;
}
