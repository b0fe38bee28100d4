package com.galvedex.shooting.util;

import android.app.Dialog;
import android.view.View;

/**
 * Listens to dismiss dialog box
 *
 */
final class DismissDialogListener implements View.OnClickListener {

    /**
     * Dialog instance to cancel or dismiss
     */
    final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss() closes the dialog without firing its OnCancelListener, unlike cancel().
        dialog.dismiss();
    }

}
