/*
 * Hosts the main layout and, on creation, sets the app theme, draws edge to edge with a light
 * status bar, attaches deep-link handling and asks the view model to check for updates. The view
 * model comes from a ViewModelLazy bound to this activity's store and factory, so it is built on
 * the first getViewModel call. Results from activities started during the update check come back
 * through onActivityResult to the same view model.
 */
package com.lorvotix.interprefy.app;

import app.core.ActivityFactoryProducer;
import app.core.ActivityStoreProducer;
import app.core.BaseActivity;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import app.core.ViewExtensionsKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.core.view.WindowCompat;

import android.content.Intent;
import android.os.Bundle;

import com.lorvotix.interprefy.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppMainActivity extends BaseActivity {

    @NotNull
    public final Lazy viewModel$delegate;

    public AppMainActivity() {
        super(R.layout.activity_main);
        ActivityFactoryProducer factoryProducer = new ActivityFactoryProducer(this);
        ViewModelLazy<VmMain> vmMain = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(VmMain.class), new ActivityStoreProducer(this), factoryProducer);
        viewModel$delegate = vmMain;
    }

    public final VmMain getViewModel() {
        Lazy delegate = viewModel$delegate;
        return (VmMain) delegate.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onUpdateCheckResult(this, requestCode, resultCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window and inflated layout use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Passing false lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewExtensionsKt.setActivityLightStatusBar(this);
        DeepLinksKt.handleDeepLinks(this);
        getViewModel().checkForUpdates(this);
    }
}
