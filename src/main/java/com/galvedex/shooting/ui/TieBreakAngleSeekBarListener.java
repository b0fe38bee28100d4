/*
 * Turns seek bar progress into a signed angle by subtracting 90, stores it in
 * TieBrokerFragment.angle, updates the label and flashes the target highlight. Example: progress
 * 135 gives 45°, and progress 30 gives -60°.
 */
package com.galvedex.shooting.ui;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

class TieBreakAngleSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final TieBrokerFragment owner;

    final TextView angleText;

    final ImageView targetView;

    TieBreakAngleSeekBarListener(TieBrokerFragment owner, TextView angleText, ImageView targetView) {
        this.owner = owner;
        this.angleText = angleText;
        this.targetView = targetView;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code also updates the angle and flashes the
        // highlight.
        TieBrokerFragment.angle = progress - 90;
        this.angleText.setText("Angle : " + TieBrokerFragment.angle + "\u00b0");
        this.owner.flashHighlight(this.targetView);
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }
}
