/*
 * Contract for building a Notification from a context and a notification channel id.
 */
package app.core;

import android.app.Notification;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface NotificationFactory {
  @NotNull
  Notification buildNotification(@NotNull Context context, @NotNull String channelId);
}
