/*
 * Click handler that passes a click on its view to the ShootingActivity's onBackPressed, so that
 * view acts like the system back key.
 */
package com.galvedex.shooting;

import android.view.View;

class ShootingBackClickListener implements View.OnClickListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     */
    ShootingBackClickListener(final ShootingActivity activity) {
        this.activity = activity;
    }

    /********************************
     * Listener Methods
     ********************************/
    @Override
    public void onClick(View v) {
        // Same path as the system back key.
        activity.onBackPressed();
    }
}
