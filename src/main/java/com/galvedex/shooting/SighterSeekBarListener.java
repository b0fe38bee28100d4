/*
 * Converts angle seek bar progress into SighterActivity.angleValue, refreshes the label text and
 * hands the preview image to removeMarkerLater. This runs on every change, whether from the user
 * or from code.
 */
package com.galvedex.shooting;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

class SighterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SighterActivity activity;
    final TextView angleLabel;
    final ImageView imageView;

    SighterSeekBarListener(SighterActivity activity, TextView angleLabel, ImageView imageView) {
        this.activity = activity;
        this.angleLabel = angleLabel;
        this.imageView = imageView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress minus 90 gives the angle: progress 90 is 0, progress 45 is -45.
        activity.angleValue = progress-90;
        angleLabel.setText("Angle : "+activity.angleValue+"°");
        activity.removeMarkerLater(imageView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
