package com.galvedex.shooting;

/**
 * The type Empty activity runnable.
 */
class EmptyActivityRunnable implements Runnable {
    final SessionListActivity activity;

    /**
     * Instantiates a new Empty activity runnable.
     *
     * @param _activity the activity
     */
    EmptyActivityRunnable(SessionListActivity _activity) {
        activity = _activity;
    }

    /**
     * Has no effect, and the stored activity is never read.
     */
    @Override
    public void run() {
    }
}
