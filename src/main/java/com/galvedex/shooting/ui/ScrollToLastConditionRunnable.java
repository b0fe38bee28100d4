/*
 * Reloads the shooting condition spinner through the owner, then selects its last entry, for
 * example position 4 when the adapter holds 5 items.
 */
package com.galvedex.shooting.ui;

class ScrollToLastConditionRunnable implements Runnable {
    final SessionFormFragment owner;

    ScrollToLastConditionRunnable(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadSpinnerAdapter(owner.shootingConditionSpinner);
        owner.shootingConditionSpinner.setSelection(
                owner.shootingConditionSpinner.getAdapter().getCount() - 1);
    }
}
