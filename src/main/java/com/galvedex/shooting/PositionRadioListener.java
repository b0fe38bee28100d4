/*
 * Maps the checked position radio button to the ShootingActivity's seriesType code: prone 3,
 * kneeling 2, standing 1. The position icon is updated only when the code actually changes, and
 * the activity's radioGroupHelper is dismissed whatever was chosen.
 */
package com.galvedex.shooting;

import android.widget.RadioGroup;

import com.galvedex.app.shooting.R;

class PositionRadioListener implements RadioGroup.OnCheckedChangeListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     */
    PositionRadioListener(final ShootingActivity activity) {
        this.activity = activity;
    }

    /**************************************
     * Listener Methods
     **************************************/
    @Override
    public void onCheckedChanged(final RadioGroup group, final int resId) {
        // An id matching none of the cases, such as the -1 a RadioGroup reports when cleared,
        // leaves seriesType as it was.
        switch(resId) {
            case R.id.rad_prone:
                // Checking before assigning skips updatePositionIcon when the current position is
                // picked again.
                if(activity.seriesType != 3) {
                    activity.seriesType = 3;
                    activity.updatePositionIcon(activity.seriesType);
                }
                break;
            case R.id.rad_kneeling:
                if(activity.seriesType != 2) {
                    activity.seriesType = 2;
                    activity.updatePositionIcon(activity.seriesType);
                }
                break;
            case R.id.rad_standing:
                if(activity.seriesType != 1) {
                    activity.seriesType = 1;
                    activity.updatePositionIcon(activity.seriesType);
                }
                break;
        }

        // Sits outside the switch, so it runs for every checked id.
        activity.radioGroupHelper.dismiss();
    }
}
