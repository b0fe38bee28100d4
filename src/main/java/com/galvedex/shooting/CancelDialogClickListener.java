/*
 * Click handler for a dialog button that cancels the dialog it was built with; it also holds an
 * IsoMetricTrainingActivity, but onClick only touches the dialog.
 */
package com.galvedex.shooting;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final IsoMetricTrainingActivity activity;
    final Dialog dialog;

    CancelDialogClickListener(IsoMetricTrainingActivity isoMetricTrainingActivity, Dialog dialog2) {
        this.activity = isoMetricTrainingActivity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
