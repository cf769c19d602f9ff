/*
 * Builds a high-priority notification whose tap reopens AppMainActivity with an extra set to true.
 * On API 26 and later it first registers a low-importance channel and builds against its id. The
 * launcher icon is rendered to a bitmap on the first call and cached in appIcon for later calls.
 */
package app.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.lorvotix.interprefy.app.AppMainActivity

class NotificationHelper : NotificationFactory {

    private var appIcon: Bitmap? = null

    override fun buildNotification(context: Context, contentText: String): Notification {
        // CLEAR_TOP with SINGLE_TOP brings an already running instance of the activity forward
        // instead of stacking a new one.
        val notificationIntent = Intent(context, AppMainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("EXTRA_FROM_NOTIFICATION", true)

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent and
        // refresh its extras; a mutability flag is required from API 31.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Channels don't exist below API 26, so an empty id is passed and the compat builder
        // ignores it.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, context.getString(R.string.connection_status))
        } else {
            ""
        }

        if (appIcon == null) {
            appIcon = ResourcesCompat.getDrawable(context.resources, R.mipmap.ic_launcher, context.theme!!)!!
                .toBitmap(150, 150)
        }

        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.connected_to_session))
            .setContentText(contentText)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(appIcon!!)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
    }

    private fun createChannel(context: Context, channelName: String): String {
        // Creating a channel whose id already exists adds no second channel, so calling this on
        // every build is harmless.
        val channelId = "connection_channel"
        val channel = NotificationChannel(
            channelId, channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        return channelId
    }
}
