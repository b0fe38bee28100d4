/*
 * Keeps the ShootingActivity's shotAngle in step with an angle seek bar. Each progress change
 * turns the bar position into a signed angle, shows it with a degree sign in the text view, and
 * has the activity redraw the target image. Touch start and stop are ignored.
 */
package com.galvedex.shooting;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

class AngleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;
    final TextView         angleText;
    final ImageView        targetImage;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     * @param angleText - angle text view
     * @param targetImage - target image view
     */
    AngleSeekBarListener(final ShootingActivity activity, final TextView angleText, final ImageView targetImage) {
        this.activity = activity;
        this.angleText = angleText;
        this.targetImage = targetImage;
    }

    /*******************************************
     * Listener Methods
     *******************************************/
    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress is offset by 90, so progress 30 gives -60, 90 gives 0 and 150 gives 60;
        // AngleCheckedChangeListener sets progress to shotAngle + 90, the inverse.
        activity.shotAngle = progress - 90;
        // (char) 0x00B0 is the Unicode degree sign.
        angleText.setText("Angle : " + activity.shotAngle + (char) 0x00B0);
        // shotAngle is written first, so refreshTargetImage sees the new value.
        activity.refreshTargetImage(targetImage);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
