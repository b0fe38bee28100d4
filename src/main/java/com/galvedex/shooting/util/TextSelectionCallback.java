/*
 * An ActionMode.Callback whose creation step always refuses.
 */
package com.galvedex.shooting.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Blocks the cut, copy and paste bar on the field.
 */
final class TextSelectionCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // False tells Android not to start the action mode, so the menu never shows and the other
        // callbacks are not reached.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
