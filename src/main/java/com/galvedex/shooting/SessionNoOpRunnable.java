package com.galvedex.shooting;

/**
 * Runnable whose run method does nothing. It only holds the AddSessionActivity it was built with.
 */
class SessionNoOpRunnable implements Runnable {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final AddSessionActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - add session activity
     */
    SessionNoOpRunnable(final AddSessionActivity activity) {
        this.activity = activity;
    }

    /****************************
     * Runnable Methods
     ****************************/
    @Override
    public void run() {
    }
}
