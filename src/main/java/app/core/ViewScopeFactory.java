package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewScopeFactory implements ScopeFactory {
    @Override
    @NotNull
    public Binding findScope(@NotNull View view) {
        Intrinsics.e(view, "view");
        // Every view is bound as ConfirmDialogBinding, whatever layout it came from.
        return ConfirmDialogBinding.bind(view);
    }
}
