package com.galvedex.shooting.util;

import android.widget.Toast;

/**
 * Task run to cancel toast message displayed
 * after a delay
 *
 */
class ToastCancelTask implements Runnable {

    final GraphTouchListener listener;
    final Toast toast;    

    ToastCancelTask(GraphTouchListener listener, Toast toast) {
        this.listener = listener;
        this.toast = toast;
    }

    @Override
    public void run() {
        // Cancelling hides the toast before its LENGTH_SHORT period would end.
        toast.cancel();
    }
}
