package com.galvedex.shooting;

/**
 * Runnable whose run method does nothing. It only holds the AddFinalMatchActivity it was built
 * with.
 */
class FinalMatchNoOpRunnable implements Runnable {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final AddFinalMatchActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - final match activity
     */
    FinalMatchNoOpRunnable(final AddFinalMatchActivity activity) {
        this.activity = activity;
    }

    /**********************************
     * Runnable Methods
     **********************************/
    @Override
    public void run() {
    }
}
