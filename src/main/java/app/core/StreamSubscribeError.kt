package app.core

import com.opentok.android.OpentokError

/** A subscription the video SDK refused. */
class StreamSubscribeError(val kind: OpentokError.ErrorCode, message: String?) : Exception(message)

object OpentokErrorMapper {
    @JvmStatic
    fun toErrorKind(error: OpentokError): OpentokError.ErrorCode = error.errorCode
}
