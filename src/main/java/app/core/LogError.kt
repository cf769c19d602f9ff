package app.core

import okhttp3.ResponseBody
import timber.log.Timber

/** Logs a failed call. */
fun logError(exception: Exception) = Timber.w(exception)

/** The text of an error body, or null when it cannot be read. */
fun readText(body: ResponseBody): String? = runCatching { body.string() }.getOrNull()
