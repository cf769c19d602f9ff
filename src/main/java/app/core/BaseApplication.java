package app.core;

import android.app.Application;

import com.lorvotix.interprefy.app.InterprefyApp;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the application class: it owns the app's dependency graph (AppComponent), created once on
 * first use, and injects the application's members from it before the application starts.
 */
public abstract class BaseApplication extends Application {

    private volatile AppComponent component;

    @NotNull
    public final AppComponent generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = new AppComponent(this);
                }
            }
        }
        return component;
    }

    @Override
    public void onCreate() {
        // Members are injected before the subclass's onCreate code runs.
        generatedComponent().injectInterprefyApp((InterprefyApp) this);
        super.onCreate();
    }
}
