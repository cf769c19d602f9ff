package app.core;

import android.content.Intent;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the app's activities: the view models of the activity come from the app's graph
 * (AppComponent) through AppViewModelFactory.
 */
public abstract class BaseActivity extends HostActivity {

    public BaseActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @NotNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        AppComponent component = ((BaseApplication) getApplication()).generatedComponent();
        Intent intent = getIntent();
        return new AppViewModelFactory(component, this, intent != null ? intent.getExtras() : null, super.getDefaultViewModelProviderFactory());
    }
}
