/*
 * Reacts to each global layout pass of a StandardMenuPopup. While the popup is showing and its
 * window is not modal, it re-shows the window if the anchor view is still shown, and dismisses the
 * popup otherwise.
 */
package app.core;

import androidx.appcompat.view.menu.StandardMenuPopup;
import android.view.View;
import android.view.ViewTreeObserver;

public class AnchorGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StandardMenuPopup popup;

    public AnchorGlobalLayoutListener(StandardMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.popup.isShowing() || this.popup.popupWindow.isModal()) {
            return;
        }
        // Re-show the window while the anchor stays visible, otherwise close the popup.
        View view = this.popup.shownAnchorView;
        if (view != null && view.isShown()) {
            this.popup.popupWindow.show();
        } else {
            this.popup.dismiss();
        }
    }
}
