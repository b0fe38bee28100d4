/*
 * Each progress change removes the current shotImage from targetParent, stores progress as
 * selectedRing, and rebuilds the target with initTargetView. All three are statics of
 * FinalMatchShootingFragment.
 */
package com.galvedex.shooting.ui;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class ZoomSeekBarListener implements OnSeekBarChangeListener {

    final FinalMatchShootingFragment owner;

    ZoomSeekBarListener(FinalMatchShootingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (FinalMatchShootingFragment.shotImage != null) {
            try {
                // A failed removal is printed and ignored, so selectedRing and the rebuild still
                // happen.
                FinalMatchShootingFragment.targetParent.removeView(FinalMatchShootingFragment.shotImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FinalMatchShootingFragment.selectedRing = progress;
        FinalMatchShootingFragment.initTargetView();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
