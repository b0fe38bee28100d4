/*
 * Handles seek bar changes by removing the ShootingActivity's current shot marker from the target
 * container, storing the new progress as currentRingValue, and asking the activity to set up the
 * target again.
 */
package com.galvedex.shooting;

import android.widget.SeekBar;

class ViewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     */
    ViewSeekBarListener(final ShootingActivity activity) {
        this.activity = activity;
    }

    /**************************************
     * Listener Methods
     **************************************/
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // With no marker yet there is nothing to remove.
        if(activity.shotMarkerView != null) {
            // Any exception from removeView is printed and dropped, so the ring update below still
            // runs.
            try {
                activity.targetParent.removeView(activity.shotMarkerView);
            } catch(final Exception e) {
                e.printStackTrace();
            }
        }

        // The raw progress is stored with no offset.
        activity.currentRingValue = progress;
        activity.configureTarget();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
