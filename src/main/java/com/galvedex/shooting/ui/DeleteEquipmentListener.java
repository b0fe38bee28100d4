package com.galvedex.shooting.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.data.SessionStore;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.util.Dialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete-button handler for the equipment confirmation dialog. The button tag carries the
 * equipment id as decimal text.
 */
class DeleteEquipmentListener implements OnClickListener {

    final EquipmentListFragment owner;

    DeleteEquipmentListener(EquipmentListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        SessionStore sessionStore = new SessionRepository(owner.activity.getApplicationContext());


        List<Session> canceledSession = new ArrayList<Session>();

        // The tag is written with Long.toString and parsed back here; a non-numeric tag would
        // throw NumberFormatException.
        long equipmentId = Long.parseLong(view.getTag().toString().trim());
        List<Session> lstSession = sessionStore.findAll();

        for (Session s : lstSession) {
            if (equipmentId == s.getEquipmentTypeId()) {
                canceledSession.add(s);
                // One session using this equipment is enough to block deletion, so the scan
                // stops at the first match.
                break;
            }
        }

        boolean status = false;

        // deleteById is called only when no session uses the equipment. Otherwise status
        // stays false and the failure message is shown.
        if (canceledSession.isEmpty()) {
            status = owner.equipmentStore.deleteById(equipmentId);
        }

        if (!status) {
            Dialogs.showMessageDialog(owner.activity, "Deletion Failed!", "Equipment is may be added in session or final match.");
        } else {
            owner.activity.runOnUiThread(new NestedRefreshRunnable(this));
        }

        // The dialog is cancelled on both paths.
        owner.dialog.cancel();
    }
}
