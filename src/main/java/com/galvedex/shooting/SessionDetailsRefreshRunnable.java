/*
 * Runnable that SessionDetailsActivity posts through runOnUiThread after reloading the session;
 * its run method contains no statements.
 */
package com.galvedex.shooting;

class SessionDetailsRefreshRunnable implements Runnable {
    final SessionDetailsActivity activity;

    SessionDetailsRefreshRunnable(SessionDetailsActivity sessionDetailsActivity) {
        this.activity = sessionDetailsActivity;
    }

    @Override
    public void run() {
    }
}
