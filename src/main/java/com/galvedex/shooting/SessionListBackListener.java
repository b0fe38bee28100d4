/*
 * Click handler for the SessionListActivity toolbar close view. A tap calls the activity's
 * onBackPressed, so it follows the same action-bar check.
 */
package com.galvedex.shooting;

import android.view.View;

class SessionListBackListener implements View.OnClickListener {
    final SessionListActivity activity;

    SessionListBackListener(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
