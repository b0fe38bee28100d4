/*
 * Spinner selection listener that turns the chosen position into a shooting position name, stores
 * it in the activity's positionFilter field and then calls populateDrawer so the drawer is rebuilt
 * with that filter. Positions 0 to 3 are the only ones handled.
 */
package com.galvedex.shooting;

import android.view.View;
import android.widget.AdapterView;

/**
 * {@link android.widget.AdapterView.OnItemSelectedListener} used by the shooting
 * position filter in {@link FinalMatchShootingActivity}.
 */

class FinalMatchShootingPositionListener implements AdapterView.OnItemSelectedListener
{
    final FinalMatchShootingActivity activity;

    FinalMatchShootingPositionListener(FinalMatchShootingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {


        if (position == 0)
        {
            activity.positionFilter = "All Positions";
        }
        else if (position == 1)
        {
            activity.positionFilter = "Kneeling";
        }
        else if (position == 2)
        {
            activity.positionFilter = "Prone";
        }
        else if (position == 3)
        {
            activity.positionFilter = "Standing";
        }
        else
        {
            // Any other position leaves positionFilter unchanged and skips the drawer refresh.
            return;
        }
        activity.populateDrawer();

    }

    /**
     * Clearing the selection keeps the last filter and does not redraw.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
}
