/*
 * Message dialog that reports the user's choice through the fragment result API. OK, cancel and
 * dismiss each set a result with an empty Bundle under their own request key, so a listener
 * registered for a key learns which path closed the dialog. The companion object holds no state.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Bundle;
import androidx.fragment.app.FragmentKt;

import org.jetbrains.annotations.NotNull;

public final class ForceLogoutDialog extends CommonMessageDialog {
    @NotNull
    public static final ForceLogoutDialog.ForceLogoutCompanion Companion = new ForceLogoutDialog.ForceLogoutCompanion((DefaultConstructorMarker) null);

    @Override
    public void onOkAction() {
        FragmentKt.setFragmentResult(this, "DialogForceLogoutNotification_OK", Bundle.EMPTY);
    }

    @Override
    public void onCancelAction() {
        FragmentKt.setFragmentResult(this, "DialogForceLogoutNotification_CANCEL", Bundle.EMPTY);
    }

    @Override
    public void onDismissAction() {
        FragmentKt.setFragmentResult(this, "DialogForceLogoutNotification_CANCELED", Bundle.EMPTY);
    }

    public static final class ForceLogoutCompanion {
        public ForceLogoutCompanion() {
        }

        public ForceLogoutCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
