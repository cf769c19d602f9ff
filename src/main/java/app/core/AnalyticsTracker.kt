/*
 * Each call becomes one Timber debug line starting "analytics:", and nothing is kept between
 * calls. The alias methods (track, trackEvent, logScreen) pass through logEvent or trackScreen, so
 * those two set the line's format for them as well.
 */
package app.core

import androidx.fragment.app.Fragment
import timber.log.Timber

/** The app's analytics: no analytics service is set up, so events go to the app's log. */
object AnalyticsTracker {

    /**
     * A constant true that no method of this object checks.
     */
    val isEnabled = true

    fun setUserRole(role: String) = Timber.d("analytics: user role %s", role)

    /**
     * Logs event.value, whereas logError logs the error constant itself.
     */
    fun logEvent(event: AnalyticsEvent) = Timber.d("analytics: %s", event.value)

    fun track(event: AnalyticsEvent) = logEvent(event)

    fun logError(event: AnalyticsErrorEvent) = Timber.d("analytics: %s", event)

    fun trackEvent(event: AnalyticsEvent) = logEvent(event)

    fun trackScreen(fragment: Fragment, screen: AnalyticsScreen) = Timber.d("analytics: %s (%s)", screen, fragment.javaClass.simpleName)

    fun logScreen(fragment: Fragment, screen: AnalyticsScreen) = trackScreen(fragment, screen)

    fun setSubtitlesEnabled(enabled: Boolean) = Timber.d("analytics: subtitles %s", enabled)

    fun setQualityAcceptable(acceptable: Boolean) = Timber.d("analytics: connection quality acceptable %s", acceptable)
    fun trackSelection(option: String) = Timber.d("analytics: streaming option %s", option)
}
