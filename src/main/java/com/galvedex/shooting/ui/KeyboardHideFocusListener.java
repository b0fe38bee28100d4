/*
 * Hides the soft keyboard on every focus change, whether focus is gained or lost, using the window
 * token of the owner's match date field to find the window.
 */
package com.galvedex.shooting.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideFocusListener implements View.OnFocusChangeListener {
    final AddFinalMatchFragment owner;

    KeyboardHideFocusListener(AddFinalMatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) owner.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.matchDateInput.getWindowToken(), 0);
    }
}
