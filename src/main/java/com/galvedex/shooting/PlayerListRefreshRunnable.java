/*
 * Runnable that PlayerListActivity posts through runOnUiThread after result 100; its run method
 * contains no statements.
 */
package com.galvedex.shooting;

class PlayerListRefreshRunnable implements Runnable {
    final PlayerListActivity activity;

    PlayerListRefreshRunnable(PlayerListActivity playerListActivity) {
        this.activity = playerListActivity;
    }

    @Override
    public void run() {
    }
}
