/*
 * Checks and applies the pistol dialog's three fields. If any field is empty, a long toast is
 * shown and the dialog stays open. Otherwise up and down seconds go into static fields of
 * IsoMetricTrainingActivity and the round count into the activity instance. Phases are then turned
 * off and the dialog is dismissed.
 */
package com.galvedex.shooting;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Saves the pistol dialog fields as round settings: up and down seconds and the round count.
 */
class TrainingSettingsSaveListener implements View.OnClickListener {
    final IsoMetricTrainingActivity activity;
    final EditText upInput;
    final EditText downInput;
    final EditText loopInput;
    final Dialog dialog;

    TrainingSettingsSaveListener(IsoMetricTrainingActivity isoMetricTrainingActivity, EditText editText, EditText editText2, EditText editText3, Dialog dialog2) {
        this.activity = isoMetricTrainingActivity;
        this.upInput = editText;
        this.downInput = editText2;
        this.loopInput = editText3;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        if (this.upInput.getText().toString().isEmpty() || this.downInput.getText().toString().isEmpty() || this.loopInput.getText().toString().isEmpty()) {
            Toast.makeText(this.activity, "All field are mendotory.", Toast.LENGTH_LONG).show();
            return;
        }
        // Only emptiness is checked. Text that is not an integer makes parseInt throw
        // NumberFormatException, and the dialog stays open. Fields assigned before the failing one
        // keep their new values.
        IsoMetricTrainingActivity.upSeconds = Integer.parseInt(this.upInput.getText().toString());
        IsoMetricTrainingActivity.downSeconds = Integer.parseInt(this.downInput.getText().toString());
        this.activity.totalRounds = Integer.parseInt(this.loopInput.getText().toString());
        this.activity.phasesEnabled = false;
        this.dialog.dismiss();
    }
}
