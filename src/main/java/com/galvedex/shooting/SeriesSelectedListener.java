/*
 * Chooses which series' targets go to ShootingActivity.populateShotList when an entry is picked.
 * Entry 0 takes the first element of seriesList, the last entry opens the series drawer instead of
 * listing shots, and the entries between map to seriesList counting back from its end.
 */
package com.galvedex.shooting;

import android.view.View;
import android.widget.AdapterView;

import com.galvedex.target_lib.model.Target;

import java.util.ArrayList;

class SeriesSelectedListener implements AdapterView.OnItemSelectedListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     */
    SeriesSelectedListener(final ShootingActivity activity) {
        this.activity = activity;
    }

    /***********************************
     * Listener Methods
     ***********************************/
    @Override
    public void onItemSelected(final AdapterView<?> parentView, final View selectedItemView, final int position, final long id) {
        // Position 0 with no groups passes null on to populateShotList.
        ArrayList<Target> targets = null;

        if(position == 0) {
            if(activity.seriesList != null && !activity.seriesList.isEmpty()) {
                targets = activity.seriesList.get(0).getTargets();
            }
        } else if(position == activity.seriesNames.size() - 1) {
            activity.setupSeriesDrawer();
            return;
        } else {
            // With 5 series, position 1 reads index 4 and position 4 reads index 1.
            targets = activity.seriesList.get(activity.seriesList.size() - position).getTargets();
        }

        activity.populateShotList(targets);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parentView) {
    }
}
