/*
 * Click handler that passes a click on its view to the SighterActivity's onBackPressed, so it acts
 * like the system back key.
 */
package com.galvedex.shooting;

import android.view.View;

class SighterBackClickListener implements View.OnClickListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final SighterActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - sighter activity
     */
    SighterBackClickListener(final SighterActivity activity) {
        this.activity = activity;
    }

    /******************************
     * Listener Methods
     ******************************/
    @Override
    public void onClick(View v) {
        // Same path as the system back key.
        activity.onBackPressed();
    }
}
