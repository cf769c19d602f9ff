package app.core;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

/**
 * Starts a role service and puts it in the foreground with its connection notification.
 */
public final class ServiceStarter {
    public static final int NOTIFICATION_ID = 1;

    public static void start(@NotNull Service service, @NotNull Intent intent, @NotNull Notification notification) {
        ContextCompat.startForegroundService(service, intent);
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
