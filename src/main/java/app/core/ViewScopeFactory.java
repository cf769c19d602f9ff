/*
 * Binding factory that turns a view into a confirm dialog binding through its bind method, after
 * rejecting a null view.
 */
package app.core;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewScopeFactory implements Function1<View, ViewBinding> {
    @Override
    @NotNull
    public ViewBinding invoke(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return ConfirmDialogBinding.bind(view);
    }
}
