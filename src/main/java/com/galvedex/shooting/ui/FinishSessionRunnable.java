package com.galvedex.shooting.ui;

/**
 * Calls refreshList on the fragment held by the DeleteConfirmListener when it is run.
 */
class FinishSessionRunnable implements Runnable {
    final DeleteConfirmListener owner;

    FinishSessionRunnable(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.refreshList();
    }
}
