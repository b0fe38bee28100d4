/*
 * Click handler for the SessionDetailsActivity toolbar close image. A tap calls the activity's
 * onBackPressed and so takes its action-bar check.
 */
package com.galvedex.shooting;

import android.view.View;

class SessionDetailsBackListener implements View.OnClickListener {
    final SessionDetailsActivity activity;

    SessionDetailsBackListener(SessionDetailsActivity sessionDetailsActivity) {
        this.activity = sessionDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
