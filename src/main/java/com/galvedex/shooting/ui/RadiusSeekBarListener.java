/*
 * Rebuilds the target on every progress change, whether it comes from the user or from code, since
 * fromUser is ignored. The current shot view is removed from targetParent, the progress is stored
 * as TieBrokerFragment.targetRing, and then createTarget runs.
 */
package com.galvedex.shooting.ui;

import android.widget.SeekBar;

class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TieBrokerFragment owner;

    RadiusSeekBarListener(TieBrokerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (TieBrokerFragment.shotView != null) {
            // A failure to remove the view is printed and ignored, so the target is still rebuilt.
            try {
                TieBrokerFragment.targetParent.removeView(TieBrokerFragment.shotView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TieBrokerFragment.targetRing = progress;
        this.owner.createTarget();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
