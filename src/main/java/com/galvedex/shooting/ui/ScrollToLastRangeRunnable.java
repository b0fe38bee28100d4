/*
 * Runnable that reloads the range spinner's adapter from its SessionFormFragment, then selects the
 * last entry, so the count reflects the reloaded list.
 */
package com.galvedex.shooting.ui;

class ScrollToLastRangeRunnable implements Runnable {
    final SessionFormFragment owner;

    ScrollToLastRangeRunnable(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadSpinnerAdapter(owner.shootingRangeSpinner);
        owner.shootingRangeSpinner.setSelection(owner.shootingRangeSpinner.getAdapter().getCount() - 1);
    }
}
