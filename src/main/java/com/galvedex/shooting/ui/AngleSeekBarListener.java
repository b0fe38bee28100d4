/*
 * Turns seek bar progress into the static angle used by FinalMatchShootingFragment, then updates
 * the label and redraws the target. Progress p gives angle p - 90, so 0 gives -90, 90 gives 0 and
 * 180 gives 90.
 */
package com.galvedex.shooting.ui;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

class AngleSeekBarListener implements OnSeekBarChangeListener {

    final FinalMatchShootingFragment owner;
    final TextView angleLabel;
    final ImageView targetView;

    AngleSeekBarListener(FinalMatchShootingFragment fragment,
                         TextView textView, ImageView imageView) {

        this.owner = fragment;
        this.angleLabel = textView;
        this.targetView = imageView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        String angleText;

        FinalMatchShootingFragment.angle = progress - 90;

        angleText = "Angle : " + FinalMatchShootingFragment.angle + "\u00B0";

        angleLabel.setText(angleText);

        // fromUser is not checked, so programmatic progress changes also trigger a redraw.
        owner.drawTarget(targetView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
