package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class TrackerFactory {

    @NotNull
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    @NotNull
    public final StatSpy createTracker(@NotNull Context context, @NotNull StatTrackerConfig config) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(config, "config");
        return new DefaultStatSpy(context, config, true);
    }

    @NotNull
    public final StatTracker createTrackerAdapter(@NotNull StatSpy statSpy) {
        Intrinsics.checkNotNullParameter(statSpy, "");
        return new StatTrackerAdapter(statSpy);
    }

    @NotNull
    public final StatTrackerConfig createConfig(@NotNull EnvConfig envConfig, @NotNull AuthStorage sessionDataStorage, @NotNull ClientAccessor clientAccessor) {
        Intrinsics.checkNotNullParameter(envConfig, "envConfig");
        Intrinsics.checkNotNullParameter(sessionDataStorage, "sessionDataStorage");
        Intrinsics.checkNotNullParameter(clientAccessor, "clientAccessor");
        String str = sessionDataStorage.getAccountId();
        Intrinsics.checkNotNull(str);
        String localDeviceIdOrHash = sessionDataStorage.getDeviceId();
        if (localDeviceIdOrHash == null) {
            localDeviceIdOrHash = new DeviceIdGenerator().generate();
        }
        String str3 = sessionDataStorage.getSessionId();
        Intrinsics.checkNotNull(str3);
        return new StatTrackerConfig(str, localDeviceIdOrHash, str3, envConfig.getAppName(), envConfig.getAppVersion(), envConfig.getBaseUrl(), false, false, new ClientInfoProvider(clientAccessor));
    }
}
