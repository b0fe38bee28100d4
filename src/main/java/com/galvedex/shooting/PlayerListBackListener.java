/*
 * Click handler for the PlayerListActivity toolbar close image. A tap calls the activity's
 * onBackPressed, so it follows the same action-bar check.
 */
package com.galvedex.shooting;

import android.view.View;

class PlayerListBackListener implements View.OnClickListener {
    final PlayerListActivity activity;

    PlayerListBackListener(PlayerListActivity playerListActivity) {
        this.activity = playerListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
