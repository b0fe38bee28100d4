package com.galvedex.shooting.ui;

import android.view.View;

import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.data.SessionStore;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.util.Dialogs;

import java.util.ArrayList;
import java.util.List;

class DeleteClickListener implements View.OnClickListener {
    final AmmunitionListFragment owner;

    DeleteClickListener(AmmunitionListFragment owner) {
        this.owner = owner;
    }

    /**
     * The tag holds the ammunition id as text, set in getLayoutView. The first session
     * using that id is enough to block the action. The list reloads only when no session uses the
     * id and deleteById removes it. The dialog is cancelled in every case.
     */
    @Override
    public void onClick(View view) {
        long id = Long.parseLong(view.getTag().toString().trim());
        SessionStore session = new SessionRepository(this.owner.activity.getApplicationContext());
        List<Session> sessionList = new ArrayList<>();
        List<Session> sessions = session.findAll();
        for (Session x : sessions) {
            if (id == x.getAmmunitionId()) {
                sessionList.add(x);
                break;
            }
        }
        if (sessionList.isEmpty() && this.owner.ammunitionRepo.deleteById(id)) {
            this.owner.activity.runOnUiThread(new DeleteItemRunnable(this));
        } else {
            Dialogs.showMessageDialog(
                    this.owner.activity, "Deletion Failed!",
                    "Ammunition is may be added in session or final match.");
        }
        this.owner.dialog.cancel();
    }
}
