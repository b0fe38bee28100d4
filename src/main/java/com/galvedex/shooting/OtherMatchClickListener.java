/*
 * Opens the shot info dialog for the Shots object given at construction, passing the activity and
 * the tag "otherMatch", whenever the attached view is clicked.
 */
package com.galvedex.shooting;

import android.view.View;

import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.Dialogs;

class OtherMatchClickListener implements View.OnClickListener {
    final ViewShotActivity activity;
    final Shots match;

    OtherMatchClickListener(ViewShotActivity activity, Shots match) {
        this.activity = activity;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        Dialogs.showShotInfoDialog(activity, match, "otherMatch");
    }
}
