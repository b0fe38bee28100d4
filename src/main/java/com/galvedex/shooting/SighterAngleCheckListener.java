/*
 * Handles the angle checkbox in SighterActivity. The seek bar is enabled only while the box is
 * checked, windOn mirrors the check state, and every toggle resets angleValue to 0 with the label
 * showing "Angle : 0°".
 */
package com.galvedex.shooting;

import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

class SighterAngleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SighterActivity activity;
    final SeekBar angleBar;
    final TextView angleLabel;

    SighterAngleCheckListener(SighterActivity activity, SeekBar angleBar, TextView angleLabel) {
        this.activity = activity;
        this.angleBar = angleBar;
        this.angleLabel = angleLabel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        angleBar.setEnabled(isChecked);
        angleBar.setProgress(90);
        activity.windOn = isChecked;
        activity.angleValue = 0;
        // The bar stores angleValue plus 90, so angle 0 puts the thumb at progress 90.
        angleBar.setProgress(activity.angleValue+90);
        angleLabel.setText("Angle : "+activity.angleValue+"°");
    }
}
