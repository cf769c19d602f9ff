/*
 * Process-wide startup that runs after the base application setup. It plants the app log tree,
 * runs the shared initializer and enables feature flags. It then installs a mono, 8000 Hz capture
 * device for the OpenTok audio layer and starts Branch. Logging is planted first, so it is in
 * place for every later step.
 */
package com.lorvotix.interprefy.app;

import app.core.AppComponent;
import app.core.AppInitializer;
import app.core.AppLogTree;
import app.core.BaseApplication;
import dagger.Lazy;
import io.branch.referral.Branch;
import timber.log.Timber;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.InterprefyDefaultAudioDevice;

public final class InterprefyApp extends BaseApplication {

    public Lazy<AppComponent> injectedComponent;

    /**
     * Mono capture at 8000 Hz. The settings are changed on the device before it is installed in
     * AudioDeviceManager.
     */
    public final void configureAudioDevice() {
        var interprefyDefaultAudioDevice = new InterprefyDefaultAudioDevice(this);
        var settings = interprefyDefaultAudioDevice.getCaptureSettings();
        settings.setNumChannels(1);
        // The sample rate is in hertz. Together with one channel, this gives the mono 8000 Hz
        // capture described above.
        settings.setSampleRate(8000);
        AudioDeviceManager.setAudioDevice(interprefyDefaultAudioDevice);
    }

    public final void initSdkServices() {
        Branch.enableLogging();
        // Branch runs against its live environment, with its logging switched on.
        Branch.disableTestMode();
        // getAutoInstance creates the Branch singleton for this application context.
        Branch.getAutoInstance(this);
    }

    public final void registerModules() {
        Timber.plant(new AppLogTree());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.registerModules();
        AppInitializer.init(this);
        FeatureFlags.getInstance().setEnabled(true);
        this.configureAudioDevice();
        this.initSdkServices();
    }
}
