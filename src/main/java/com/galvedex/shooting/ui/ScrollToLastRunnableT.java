package com.galvedex.shooting.ui;

class ScrollToLastRunnableT implements Runnable {
    final SessionFormFragment owner;

    ScrollToLastRunnableT(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadSpinnerAdapter(owner.shootingRangeSpinner);
        owner.shootingRangeSpinner.setSelection(owner.shootingRangeSpinner.getAdapter().getCount() - 1);
    }
}
