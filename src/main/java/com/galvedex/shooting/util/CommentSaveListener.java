/*
 * Saves the text typed in the comment dialog onto the object the dialog was opened for, and picks
 * the store by the target's runtime type: Shots go to ShotsStore, ShotDetail to
 * FinalMatchShotStore and Series2 to TieBrokerStore. Typed text passes through the static
 * Dialogs.lastInput, which every comment dialog shares, so a blank entry reuses the comment
 * entered before it. Only a successful ShotDetail save clears that value. The keyboard is hidden
 * first, and every click ends by cancelling the dialog.
 */
package com.galvedex.shooting.util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvedex.shooting.data.TieBrokerStore;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.model.Series2;
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.model.Shots;

/**
 * Saves the entered comment on the target shot
 *
 */
final class CommentSaveListener implements View.OnClickListener {

    //Target instance to update
    final Object target;

    //Event context
    final Context context;

    //Store to persist data changes
    final ShotsStore shotDb;
    //Store to persist data changes
    final FinalMatchShotStore finalMatchDb;
    //Store to persist data changes
    final TieBrokerStore tieMatchDb;

    //Controller that supplied the text input
    final EditText input;

    //Dialog to cancel / dimis
    final Dialog dialog;

    //Inject relevant dependencies
    CommentSaveListener(Context context,
                        Object target,
                        EditText input,
                        Dialog dialog,
                        ShotsStore shotDb,
                        FinalMatchShotStore finalMatchDb,
                        TieBrokerStore tieMatchDb) {
        this.context = context;
        this.target = target;
        this.input = input;
        this.dialog = dialog;
        this.shotDb = shotDb;
        this.finalMatchDb = finalMatchDb;
        this.tieMatchDb = tieMatchDb;
    }

    @Override
    public void onClick(View v) {

        // Hide the soft keyboard with the clicked button's window token before the dialog closes,
        // so it does not stay on screen over the activity.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        if (target instanceof Shots) {

            // On blank or whitespace-only input the dialog is cancelled, but the code below still
            // runs: the shot gets whatever Dialogs.lastInput holds from an earlier entry and is
            // saved.
            if (input.getText().toString().trim().equalsIgnoreCase("")) {
                dialog.cancel();
            }

            //Store last used input
            else if (input.getText().toString() != null || !input.getText().toString().trim().isEmpty()) {
                // Reaching here means the trimmed text is non-empty, so lastInput takes the
                // trimmed text, for example "  wind left " becomes "wind left".
                Dialogs.lastInput = input.getText().toString().trim();
            }


            ((Shots) target).setComment(Dialogs.lastInput);
            // Whatever update returns, the final cancel below closes the dialog.
            if (shotDb.update(((Shots) target))) {
                dialog.cancel();
            }

        } else if (target instanceof ShotDetail) {

            //Store last used input
            if (!input.getText().toString().trim().isEmpty()) {
                // Blank input leaves lastInput unchanged, so the previous comment is written to
                // this shot.
                Dialogs.lastInput = input.getText().toString().trim();
            }

            ((ShotDetail) target).setComment(Dialogs.lastInput);

            // The logged value comes from calling update, so the store's update runs here as well
            // as in the check below.
            Log.i("inside_final_match", "onClick: " + finalMatchDb.update(((ShotDetail) target)));

            // Clearing lastInput only after a successful commit means a failed save keeps the text
            // for the next comment dialog.
            if (finalMatchDb.update(((ShotDetail) target))) {
                //After successful commit
                //Clear the last entered comment
                Dialogs.lastInput = "";

                dialog.cancel();
            }
        } else if (target instanceof Series2) {


            //Store last used input
            if (!input.getText().toString().trim().isEmpty()) {
                Dialogs.lastInput = input.getText().toString().trim();
            }

            ((Series2) target).setComment(Dialogs.lastInput);

            // Unlike the ShotDetail branch, a successful save keeps lastInput, so the next comment
            // dialog can reuse it on blank input.
            if (tieMatchDb.update(((Series2) target))) {
                dialog.cancel();
            }
        }
        // Runs after every branch, and also when the target is none of the three types, so each
        // click closes the dialog whether or not the save succeeded.
        dialog.cancel();
    }
}
