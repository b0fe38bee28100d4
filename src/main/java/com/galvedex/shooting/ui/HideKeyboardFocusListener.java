/*
 * Hides the soft keyboard on every focus change of the listened view, on gaining and on losing
 * focus alike, because hasFocus is not checked.
 */
package com.galvedex.shooting.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardFocusListener implements View.OnFocusChangeListener {
    final SessionFormFragment owner;

    HideKeyboardFocusListener(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm =
                (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the owner's sessionDateInput, not from the view whose focus
        // changed.
        imm.hideSoftInputFromWindow(owner.sessionDateInput.getWindowToken(), 0);
    }
}
