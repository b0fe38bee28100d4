/*
 * One click handler shared by several ShootingActivity buttons. It drops clicks that come within
 * one second of the last accepted one, then picks the activity action from the clicked view's id.
 */
package com.galvedex.shooting;

import android.os.SystemClock;
import android.view.View;

import com.galvedex.app.shooting.R;

class ShootingButtonClickListener implements View.OnClickListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     */
    ShootingButtonClickListener(final ShootingActivity activity) {
        this.activity = activity;
    }

    /***********************************
     * Listener Methods
     ***********************************/
    @Override
    public void onClick(final View view) {
        // lastClickTime is a static field of DatabaseSetupActivity, so the window is shared with
        // any other code that sets it. If the last accepted click was at 5000 ms, a click at 5600
        // ms is dropped and one at 6000 ms goes through.
        if(SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000L) {
            return;
        }

        // Stamped before the switch, so a click on an id with no case still starts a new window.
        DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();

        switch(view.getId()) {
            case R.id.btn_flag:
                activity.showFlagPopup();
                break;
            case R.id.imb_stub:
                activity.toggleMenu();
                break;
            case R.id.btn_comment:
                activity.onCommentClicked();
                break;
            case R.id.btn_preview:
                activity.reloadSeriesList();
                break;
            case R.id.btn_switch_position:
                activity.showPositionPopup();
                break;
            case R.id.btn_edit_shot:
                activity.startEditing();
                break;
            case R.id.btn_zoom_control:
                activity.showZoomPopup();
                break;
        }

    }
}
