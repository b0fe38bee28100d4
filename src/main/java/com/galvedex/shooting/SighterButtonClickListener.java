/*
 * One click handler for SighterActivity's buttons. It dispatches by view id to toggleMenu,
 * refreshDrawer, showZoomPopup, startEditing, showWindPopup, showCommentDialog or
 * setupPositionPopup; any other id does nothing beyond updating the click time.
 */
package com.galvedex.shooting;

import android.os.SystemClock;
import android.view.View;

import com.galvedex.app.shooting.R;

class SighterButtonClickListener implements View.OnClickListener {
    final SighterActivity activity;

    SighterButtonClickListener(SighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000) {
            return;
        }
        // The time lives in the static DatabaseSetupActivity.lastClickTime, so a click on any of
        // these buttons blocks the others too. For example, after a click at 5000 ms, one at 5800
        // ms is dropped and one at 6000 ms passes.
        DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.imb_stub:
                activity.toggleMenu();
                break;

            case R.id.btn_preview:
                activity.refreshDrawer();
                break;

            case R.id.btn_zoom_control:
                activity.showZoomPopup();
                break;

            case R.id.btn_edit_shot:
                activity.startEditing();
                break;

            case R.id.btn_flag:
                activity.showWindPopup();
                break;

            case R.id.btn_comment:
                activity.showCommentDialog();
                break;
            case R.id.btn_switch_position:
                activity.setupPositionPopup();
                break;
        }
    }
}
