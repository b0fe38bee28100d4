/*
 * Reloads the ammunition spinner through the owner, then selects its last entry, for example
 * position 3 when the adapter holds 4 items.
 */
package com.galvedex.shooting.ui;

class ScrollToLastAmmunitionRunnable implements Runnable {
    final SessionFormFragment owner;

    ScrollToLastAmmunitionRunnable(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadSpinnerAdapter(owner.ammunitionSpinner);
        owner.ammunitionSpinner.setSelection(owner.ammunitionSpinner.getAdapter().getCount() - 1);
    }
}
