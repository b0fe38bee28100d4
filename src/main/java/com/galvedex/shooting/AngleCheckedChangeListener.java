package com.galvedex.shooting;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Toggling the checkbox enables or disables the angle seek bar. Either way it resets the angle to
 * 0, which is progress 90, since progress is always angle + 90.
 */
class AngleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;
    final SeekBar seekBar;
    final TextView angleText;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     * @param seekBar - the angle seek bar to be enabled/disabled
     * @param angleText - the text view on which the value of the angle is shown
     */
    AngleCheckedChangeListener(final ShootingActivity activity, final SeekBar seekBar, final TextView angleText) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.angleText = angleText;
    }

    /**************************************
     * Listener Methods
     **************************************/
    @SuppressLint("SetTextI18n")
    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        seekBar.setEnabled(isChecked);
        seekBar.setProgress(90);

        // Both directions of the toggle reset the angle to 0, not only unchecking.
        activity.isAimAssisted = isChecked;
        activity.shotAngle = 0;
        seekBar.setProgress(activity.shotAngle + 90);
        // The text format matches AngleSeekBarListener, so both show the same label for the same
        // angle.
        angleText.setText("Angle : " + activity.shotAngle + (char) 0x00B0);
    }
}
