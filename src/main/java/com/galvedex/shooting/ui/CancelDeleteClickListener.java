/*
 * Cancels the owner fragment's delete confirmation dialog when its Cancel button is tapped,
 * deleting nothing.
 */
package com.galvedex.shooting.ui;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final AmmunitionListFragment owner;

    CancelDeleteClickListener(AmmunitionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dialog.cancel();
    }
}
