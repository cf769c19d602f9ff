/*
 * Item click handler for an alert dialog's list.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialogParams alert;
    public final AlertController controller;

    public AlertItemClickListener(AlertDialogParams alertParams, AlertController alertController) {
        this.alert = alertParams;
        this.controller = alertController;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The click goes to the params' listener first, with the dialog and the clicked position,
        // and the dialog is closed afterwards.
        this.alert.onClickListener.onClick(this.controller.mDialog, position);
        // Single-choice lists stay open after a click so the selection can change; any other list
        // closes on the first click.
        if (!this.alert.isSingleChoice) {
            this.controller.mDialog.dismiss();
        }
    }
}
