package app.core;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.lorvotix.interprefy.app.InterprefyApp;
import com.lorvotix.interprefy.app.VmMain;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The app's dependency graph, written out by hand: one per process (BaseApplication holds it). It
 * creates the view models of the screens (through AppViewModelFactory) and injects the application.
 */
public final class AppComponent implements SessionComponent {

    @NotNull
    public final Application application;

    /** How each view model that the graph creates is built, by its class. */
    @NotNull
    public final Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>> viewModels = new HashMap<>();

    public AppComponent(@NotNull Application application) {
        this.application = application;
        viewModels.put(VmMain.class, handle -> new VmMain(application));
    }

    /** The video SDK's API key (the string resource video_api_key). */
    @NotNull
    @Override
    public IpAddressProvider ipAddressProvider() {
        return () -> application.getString(R.string.video_api_key);
    }

    public void injectInterprefyApp(@NotNull InterprefyApp app) {
        app.injectedComponent = DoubleCheck.lazy(InstanceFactory.create(this));
    }

    /**
     * The view model of the given class with its dependencies, or null for a class that the graph
     * does not create (the default factory creates those).
     */
    @Nullable
    public ViewModel createViewModel(@NotNull Class<?> modelClass, @NotNull SavedStateHandle handle) {
        Function1<SavedStateHandle, ViewModel> builder = viewModels.get(modelClass);
        return builder != null ? builder.invoke(handle) : null;
    }
}
