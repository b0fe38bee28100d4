/*
 * Reloads the player list of the fragment behind the delete listener and runs on the UI thread
 * after a deletion.
 */
package com.galvedex.shooting.ui;

class ListRefreshRunnable implements Runnable {
    final DeletePlayerClickListener owner;

    ListRefreshRunnable(DeletePlayerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.refreshPlayerList();
    }
}
