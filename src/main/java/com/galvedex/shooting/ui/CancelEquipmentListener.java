/*
 * Cancels the owner's current delete dialog, which showDeleteDialog stored in its dialog field.
 */
package com.galvedex.shooting.ui;

import android.view.View;
import android.view.View.OnClickListener;

class CancelEquipmentListener implements OnClickListener {

    final EquipmentListFragment owner;

    CancelEquipmentListener(EquipmentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.dialog.cancel();
    }
}
