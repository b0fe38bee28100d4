/*
 * Maps the position radio buttons to SighterActivity.seriesType (standing 1, kneeling 2, prone 3),
 * updates the position icon to match, and then closes positionPopup.
 */
package com.galvedex.shooting;

import android.widget.RadioGroup;

import com.galvedex.app.shooting.R;

class SighterPositionListener implements RadioGroup.OnCheckedChangeListener {
    final SighterActivity activity;

    SighterPositionListener(SighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rad_standing:
                activity.seriesType = 1;
                activity.setPositionIcon(activity.seriesType);
                break;
            case R.id.rad_kneeling:
                activity.seriesType = 2;
                activity.setPositionIcon(activity.seriesType);
                break;
            case R.id.rad_prone:
                activity.seriesType = 3;
                activity.setPositionIcon(activity.seriesType);
                break;
        }
        // This is outside the switch, so an unknown id still closes the popup while leaving
        // seriesType and the icon unchanged.
        activity.positionPopup.dismiss();
    }
}
