/*
 * Closes the player list's delete confirmation dialog from its discard button without deleting
 * anything.
 */
package com.galvedex.shooting.ui;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final PlayerListFragment owner;

    DialogCancelClickListener(PlayerListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirmDialog.cancel();
    }
}
