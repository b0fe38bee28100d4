package com.galvedex.shooting;

import android.view.View;

/**
 * Back button for AddPlayerActivity. It only forwards to the activity's onBackPressed.
 */
class PlayerBackClickListener implements View.OnClickListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final AddPlayerActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - add player activity
     */
    PlayerBackClickListener(final AddPlayerActivity activity) {
        this.activity = activity;
    }

    /*********************************
     * Listener Methods
     *********************************/
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
