package app.core

/** How a publisher's video fills its view (VideoScaleUtil). */
interface VideoScaleConfig {
    val scaleStyle: String
}

enum class VideoScaleType(override val scaleStyle: String) : VideoScaleConfig {
    VIDEO_FIT("STYLE_VIDEO_FIT"),
    VIDEO_FILL("STYLE_VIDEO_FILL"),
}
