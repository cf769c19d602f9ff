/*
 * On each global layout of a cascading popup that is showing non-modally, re-shows every open menu
 * window while the anchor view remains shown. Once the anchor is no longer shown, it dismisses the
 * popup.
 */
package app.core;

import androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo;
import android.view.View;
import android.view.ViewTreeObserver;

public class PopupGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CascadingPopup popup;

    public PopupGlobalLayoutListener(CascadingPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        // Modality is judged from the first menu alone, and an empty menu list means there is
        // nothing to do.
        if (!this.popup.isShowing() || this.popup.showingMenus.size() <= 0 || this.popup.showingMenus.get(0).window.isModal()) {
            return;
        }
        // Re-show the menus while the anchor stays visible, otherwise close the popup.
        View view = this.popup.shownAnchorView;
        if (view != null && view.isShown()) {
            for (CascadingMenuInfo menuInfo : this.popup.showingMenus) {
                menuInfo.window.show();
            }
            return;
        }
        this.popup.dismiss();
    }
}
