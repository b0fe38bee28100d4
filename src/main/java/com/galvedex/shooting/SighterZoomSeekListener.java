/*
 * Stores seek bar progress as SighterActivity.currentRingValue and redraws through
 * updateTargetView, after first taking any shotMarkerView off targetParent.
 */
package com.galvedex.shooting;

import android.widget.SeekBar;

class SighterZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SighterActivity activity;

    SighterZoomSeekListener(SighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.shotMarkerView != null) {
            // A removal failure is printed and ignored, so the ring value and redraw still happen.
            try {
                activity.targetParent.removeView(activity.shotMarkerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.currentRingValue = progress;
        activity.updateTargetView();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
