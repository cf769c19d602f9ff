/*
 * One-argument callback that closes a connection test dialog and stops the controller's test.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class DismissDialogAction extends Lambda implements Function1 {

    /**
     * Order: dismiss the dialog, cancel the running test, then clear the controller's dialog
     * reference to null so it no longer points at the closed one.
     */
    public final void onDismiss(@NotNull ConnectionTestDialog status) {
        Intrinsics.checkNotNullParameter(status, "dialog");
        status.dismiss();
        ConnectionTestController.getConnectionTest(owner).cancel();
        ConnectionTestController.setTestDialog(owner, null);
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast, so anything other than a ConnectionTestDialog fails with
        // ClassCastException.
        onDismiss((ConnectionTestDialog) p1);
        return Unit.INSTANCE;
    }

    public DismissDialogAction(ConnectionTestController owner) {
        super(1);
        this.owner = owner;
    }

    public final ConnectionTestController owner;
}
