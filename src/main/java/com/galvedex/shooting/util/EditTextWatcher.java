package com.galvedex.shooting.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clears the error mark of the field once text is typed into it.
 */
final class EditTextWatcher implements TextWatcher {

    final EditText text;

    EditTextWatcher(EditText text) {
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            text.setError(null);
        }
    }
}
