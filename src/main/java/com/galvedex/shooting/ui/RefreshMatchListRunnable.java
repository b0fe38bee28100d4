/*
 * Calls the static FinalMatchListFragment.refreshList when run; run does not use the owner field.
 */
package com.galvedex.shooting.ui;

class RefreshMatchListRunnable implements Runnable {
    final DeleteMatchListener owner;

    RefreshMatchListRunnable(DeleteMatchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FinalMatchListFragment.refreshList();
    }
}
