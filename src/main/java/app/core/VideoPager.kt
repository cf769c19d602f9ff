package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2

// The video pager's parts that VideoPagerController, DescriptionAdapter and StreamViewHolder name.

/** The screen that holds the video pager: a tap on a stream. */
interface VideoItemHandler {
    fun onVideoItemClicked()
}

/** The view model behind the video pager. */
interface StreamListener

/** The pager's page changes (VideoPagerController). */
class VideoPageChangeCallback(private val controller: VideoPagerController) : ViewPager2.OnPageChangeCallback()

/** How a stream page shows: its video when the pager is active, its title when visible, the title's offset. */
class StreamUiState(val isNameVisible: Boolean, val nameTranslationY: Float, val isVideoExpanded: Boolean)

/** A change of the adapter's items, passed to notifyItem(Range)Changed. */
sealed class StreamPayload
class DescriptionChangedPayload(val previous: StreamDescription, val current: StreamDescription) : StreamPayload()
class CheckablePayload(val isCheckable: Boolean) : StreamPayload()
class ScalePayload(val scale: Float) : StreamPayload()
class VisibilityPayload(val isVisible: Boolean) : StreamPayload()

class StreamViewHolderCompanion(marker: Any?) {
    fun create(parent: ViewGroup): StreamViewHolder =
        StreamViewHolder(LayoutInflater.from(parent.context).inflate(com.lorvotix.interprefy.R.layout.item_stream_video, parent, false))
}
