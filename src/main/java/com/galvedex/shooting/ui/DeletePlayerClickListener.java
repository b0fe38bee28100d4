package com.galvedex.shooting.ui;

import android.view.View;

import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.util.Dialogs;

import java.util.List;

class DeletePlayerClickListener implements View.OnClickListener {
    final PlayerListFragment owner;

    DeletePlayerClickListener(PlayerListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag is the player id string set on the delete button. A non-numeric tag throws
        // NumberFormatException.
        long playerId = Long.parseLong(v.getTag().toString().trim());
        List<Session> sessionList = owner.sessionStore.findByPlayer(playerId);
        // && binds tighter than ?:, so this reads (!isPlayerInFinalMatch && sessions empty) ? !deleteById : true.
        // The failure message shows whenever isPlayerInFinalMatch is true or sessions exist.
        if (!owner.matchStore.isPlayerInFinalMatch(playerId) && sessionList.isEmpty() ? !owner.playerStore.deleteById(playerId) : true) {
            Dialogs.showMessageDialog(owner.activity, "Deletion Failed!", "Player is may be added in session or final match.");
        } else {
            // refresh list
            owner.activity.runOnUiThread(new ListRefreshRunnable(this));
        }
        // The dialog is cancelled on both paths.
        owner.confirmDialog.cancel();
    }
}
