package app.core

import com.lorvotix.interprefy.app.VmMain

suspend fun updateAlreadyDownloadedJob(
    main: VmMain,
    update: DownloadedUpdate,
) {
    // Suspends for as long as awaitThenRefresh does. Nothing else happens here.
    main.awaitThenRefresh(update)
}
