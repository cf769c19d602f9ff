package app.core

import com.opentok.android.OpentokError

/** The video SDK refused to publish. */
class AttachException(val kind: OpentokError.ErrorCode, message: String?) : Exception(message)
