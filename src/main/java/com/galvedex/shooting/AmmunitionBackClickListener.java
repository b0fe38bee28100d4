/*
 * Click handler that passes a click on its view to the AmunationListActivity's onBackPressed, so
 * that view acts like the system back key.
 */
package com.galvedex.shooting;

import android.view.View;

class AmmunitionBackClickListener implements View.OnClickListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final AmunationListActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - ammunition activity
     */
    AmmunitionBackClickListener(final AmunationListActivity activity) {
        // The activity is held for the listener's whole life.
        this.activity = activity;
    }

    /*************************************
     * Listener Methods
     *************************************/
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
