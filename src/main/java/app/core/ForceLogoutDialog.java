package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/**
 * Each outcome is sent as a fragment result with an empty bundle; listeners tell outcomes apart
 * only by key.
 */
public final class ForceLogoutDialog extends CommonMessageDialog {
    @NotNull
    public static final ForceLogoutDialog.ForceLogoutCompanion Companion = new ForceLogoutDialog.ForceLogoutCompanion((DefaultConstructorMarker) null);

    @Override
    public void onOkAction() {
        FragmentResultHelper.setFragmentResult(this, "DialogForceLogoutNotification_OK", Bundle.EMPTY);
    }

    @Override
    public void onCancelAction() {
        FragmentResultHelper.setFragmentResult(this, "DialogForceLogoutNotification_CANCEL", Bundle.EMPTY);
    }

    @Override
    public void onDismissAction() {
        // Dismissal has its own key, distinct from an explicit cancel.
        FragmentResultHelper.setFragmentResult(this, "DialogForceLogoutNotification_CANCELED", Bundle.EMPTY);
    }

    public static final class ForceLogoutCompanion {
        public ForceLogoutCompanion() {
        }

        public ForceLogoutCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
