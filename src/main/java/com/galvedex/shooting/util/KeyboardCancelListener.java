package com.galvedex.shooting.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Cancel listener that first dismisses the virtual keyboard
 *
 */
final class KeyboardCancelListener implements View.OnClickListener {

    //Dialog to cancel / dimis
    final Dialog dialog;

    //Context handle to current application context
    final Context context;

    //Inject the dependencies
    KeyboardCancelListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden with the clicked view's window token before cancelling, so it
        // does not stay up after the dialog closes.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        dialog.cancel();
    }

}
