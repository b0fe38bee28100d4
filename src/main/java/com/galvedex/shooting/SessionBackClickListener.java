package com.galvedex.shooting;

import android.view.View;

/**
 * Back button for AddSessionActivity. It only forwards to the activity's onBackPressed.
 */
class SessionBackClickListener implements View.OnClickListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final AddSessionActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - add session activity
     */
    SessionBackClickListener(final AddSessionActivity activity) {
        this.activity = activity;
    }

    /**************************
     * Listener Methods
     **************************/
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
