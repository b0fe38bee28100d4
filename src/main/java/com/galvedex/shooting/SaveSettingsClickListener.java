/*
 * Click handler for the save button of an IsoMetricTrainingActivity settings dialog. It reads four
 * text fields and acts only when none is empty. The first three values go into static second
 * counts on the activity class, and the fourth goes into the instance's totalRounds. It then sets
 * phasesEnabled to false and dismisses the dialog.
 */
package com.galvedex.shooting;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SaveSettingsClickListener implements View.OnClickListener {
    final IsoMetricTrainingActivity activity;
    final EditText firstInput;
    final EditText secondInput;
    final EditText thirdInput;
    final EditText fourthInput;
    final Dialog dialog;

    SaveSettingsClickListener(IsoMetricTrainingActivity isoMetricTrainingActivity, EditText editText, EditText editText2, EditText editText3, EditText editText4, Dialog dialog2) {
        this.activity = isoMetricTrainingActivity;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.thirdInput = editText3;
        this.fourthInput = editText4;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        // Any empty field shows a long toast and returns with the dialog still open. Nothing is
        // written, so the earlier settings stay as they were.
        if (this.firstInput.getText().toString().isEmpty() || this.secondInput.getText().toString().isEmpty() || this.thirdInput.getText().toString().isEmpty() || this.fourthInput.getText().toString().isEmpty()) {
            Toast.makeText(this.activity, "All field are mendotory.", Toast.LENGTH_LONG).show();
            return;
        }
        // Integer.parseInt throws NumberFormatException for text such as "1.5" or " ", which pass
        // the emptiness check. Fields are written in order, so a bad third field leaves the first
        // two already stored.
        IsoMetricTrainingActivity.looseSeconds = Integer.parseInt(this.firstInput.getText().toString());
        IsoMetricTrainingActivity.tightSeconds = Integer.parseInt(this.secondInput.getText().toString());
        IsoMetricTrainingActivity.haltSeconds = Integer.parseInt(this.thirdInput.getText().toString());
        this.activity.totalRounds = Integer.parseInt(this.fourthInput.getText().toString());
        this.activity.phasesEnabled = false;
        this.dialog.dismiss();
    }
}
