/*
 * Reloads the equipment spinner through the owner, then selects its last entry, for example
 * position 1 when the adapter holds 2 items.
 */
package com.galvedex.shooting.ui;

class ScrollToLastEquipmentRunnable implements Runnable {
    final SessionFormFragment owner;

    ScrollToLastEquipmentRunnable(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadSpinnerAdapter(owner.equipmentSpinner);
        owner.equipmentSpinner.setSelection(owner.equipmentSpinner.getAdapter().getCount() - 1);
    }
}
