package app.core

import com.lorvotix.interprefy.main.ui.settings.WidgetSettings
import kotlin.math.max

/** The screen names analytics records, as the widget screens name them. */
typealias AnalyticsKey = AnalyticsScreen

/** The widget screens' toolbar (include_toolbar: back, title, settings). */
typealias ToolbarBinding = IncludeToolbarBinding

/** The larger of two reports of the same inset (the typed one and the older system-window one). */
fun combineInsets(typed: Int, systemWindow: Int) = max(typed, systemWindow)

/** Opens the settings panel, revealed from the toolbar's end, where its button sits. */
fun AbstractWidgetScreen.openSettings(settings: WidgetSettings) {
    settings.open(settings.width, 0)
}
