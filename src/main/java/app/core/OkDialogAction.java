/*
 * A one-argument function object bound to a ConnectionTestController: invoke casts its argument to
 * the test dialog, runs onOk and returns Unit. The finished-test event is tracked after the
 * dismiss and before the controller's dialog reference is cleared.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class OkDialogAction extends Lambda implements Function1 {

    /**
     * The result was read: closes the dialog and clears the controller's stored dialog reference.
     */
    public final void onOk(@NotNull ConnectionTestDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        AnalyticsTracker.INSTANCE.track(AnalyticsEvent.TEST_CONNECTION_FINISHED);
        ConnectionTestController.setTestDialog(owner, null);
    }

    @Override
    public Object invoke(Object p1) {
        // An argument that is not a ConnectionTestDialog fails here with a ClassCastException.
        onOk((ConnectionTestDialog) p1);
        return Unit.INSTANCE;
    }

    public OkDialogAction(ConnectionTestController owner) {
        super(1);
        this.owner = owner;
    }

    public final ConnectionTestController owner;
}
