@file:JvmName("SubtitlesBinderKt")

package app.core

import android.widget.TextView

/** Shows a caption line in the subtitles view: the line being spoken replaces the one before. */
fun showSubtitles(view: TextView, subtitle: SubtitleItem) {
    view.text = subtitle.text
}
