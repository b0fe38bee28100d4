/*
 * Turns angle seek bar progress into FinalMatch3PSighterActivity.angle, updates the label and
 * calls hideAfterDelay with the preview image. This happens on every change, whether the user or
 * the code moved the bar.
 */
package com.galvedex.shooting;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

class FinalMatch3PSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FinalMatch3PSighterActivity activity;
    final TextView angleLabel;
    final ImageView imageView;

    FinalMatch3PSeekBarListener(FinalMatch3PSighterActivity activity, TextView angleLabel, ImageView imageView) {
        this.activity = activity;
        this.angleLabel = angleLabel;
        this.imageView = imageView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 90: progress 120 gives angle 30, and progress 0 gives -90.
        activity.angle = progress - 90;
        angleLabel.setText("Angle : " + activity.angle + "°");
        activity.hideAfterDelay(imageView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
