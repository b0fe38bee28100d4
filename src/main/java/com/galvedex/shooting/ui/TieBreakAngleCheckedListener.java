/*
 * Switches the angle input on or off. The seek bar's enabled state follows the checkbox, the
 * choice is stored in TieBrokerFragment.angleEnabled, and the angle is reset to 0.
 */
package com.galvedex.shooting.ui;

import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

class TieBreakAngleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TieBrokerFragment owner;

    final SeekBar seekBar;

    final TextView angleText;

    TieBreakAngleCheckedListener(TieBrokerFragment owner, SeekBar seekBar, TextView angleText) {
        this.owner = owner;
        this.seekBar = seekBar;
        this.angleText = angleText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.seekBar.setEnabled(isChecked);
        this.seekBar.setProgress(90);
        TieBrokerFragment.angleEnabled = isChecked;
        TieBrokerFragment.angle = 0;
        // Progress is the angle plus 90, the reverse of the seek bar listener's progress minus 90,
        // so 0° sits at progress 90.
        this.seekBar.setProgress(TieBrokerFragment.angle + 90);
        this.angleText.setText("Angle : " + TieBrokerFragment.angle + "\u00b0");
    }
}
