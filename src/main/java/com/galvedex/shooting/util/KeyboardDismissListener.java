package com.galvedex.shooting.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Dismisses any visible virtual keyboard and cancels the current dialog.
 *
 */
final class KeyboardDismissListener implements View.OnClickListener {

    //Dialog to cancel / dimis
    final Dialog dialog;

    //Context handle to current application context
    final Context context;

    //Inject the dependencies
    KeyboardDismissListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Uses cancel() rather than dismiss(), so an OnCancelListener on the dialog still fires.
        // The keyboard is hidden first with the button's window token.
        dialog.cancel();
    }

}
