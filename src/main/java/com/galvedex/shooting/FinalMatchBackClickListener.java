/*
 * Click handler that passes a click on its view to the AddFinalMatchActivity's onBackPressed, so
 * that view acts like the system back key.
 */
package com.galvedex.shooting;

import android.view.View;

class FinalMatchBackClickListener implements View.OnClickListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final AddFinalMatchActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - final match activity
     */
    FinalMatchBackClickListener(final AddFinalMatchActivity activity) {
        this.activity = activity;
    }

    /*******************************
     * Listener Methods
     *******************************/
    @Override
    public void onClick(View v) {
        // Same path as the system back key.
        activity.onBackPressed();
    }
}
