package app.core;

import android.content.Intent;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * Activity that hands the intents delivered to it while it runs (onNewIntent) to a listener, which
 * the deep-link routing sets (DeepLinksKt). Without a listener the new intent just replaces the
 * current one.
 */
public abstract class HostActivity extends AppCompatActivity {

    @Nullable
    private Function1<? super Intent, Unit> intentListener;

    public HostActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void setIntentListener(@Nullable Function1<? super Intent, Unit> listener) {
        this.intentListener = listener;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Function1<? super Intent, Unit> listener = intentListener;
        if (listener != null) {
            listener.invoke(intent);
        } else {
            setIntent(intent);
        }
    }
}
