package com.galvedex.shooting.util;

import android.app.Dialog;
import android.view.View;

/**
 * Listens to cancel dialog box
 *
 */
final class CancelDialogListener implements View.OnClickListener {

    /**
     * Dialog instance to cancel or dismiss
     */
    final Dialog dialog;

    CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
