/*
 * Resets the flag angle whenever the toggle changes. The seek bar is enabled only while the toggle
 * is checked, the static isFlagged mirrors the toggle, and the static angle returns to 0 with the
 * label showing 0 degrees.
 */
package com.galvedex.shooting.ui;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.TextView;

class AngleCheckedListener implements OnCheckedChangeListener {

    final FinalMatchShootingFragment owner;
    final SeekBar angleBar;
    final TextView angleLabel;

    AngleCheckedListener(FinalMatchShootingFragment fragment, SeekBar bar, TextView textView) {
        this.owner = fragment;
        this.angleBar = bar;
        this.angleLabel = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        angleBar.setEnabled(isChecked);

        angleBar.setProgress(90);

        FinalMatchShootingFragment.isFlagged = isChecked;
        FinalMatchShootingFragment.angle = 0;

        // Progress is angle plus 90, the inverse of AngleSeekBarListener's progress minus 90, so
        // angle 0 gives progress 90.
        angleBar.setProgress(FinalMatchShootingFragment.angle + 90);

        String angleText = "Angle : " + FinalMatchShootingFragment.angle + "\u00B0";

        angleLabel.setText(angleText);
    }
}
