package com.galvedex.shooting;

import android.os.SystemClock;
import android.view.View;

import com.galvedex.app.shooting.R;

/**
 * Routes ShootingActivity button clicks by view id. A click is dropped if it comes within one
 * second of the previous accepted click.
 */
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
        // lastClickTime is shared through DatabaseSetupActivity, so the one-second window covers
        // clicks from any listener using it. elapsedRealtime is not affected by wall-clock
        // changes.
        if(SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000L) {
            return;
        }

        DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();

        // Ids not listed are ignored but still start a new one-second window.
        switch(view.getId()) {
            case R.id.btn_flag:
                activity.toggleFlag();
                break;
            case R.id.imb_stub:
                activity.toggleStub();
                break;
            case R.id.btn_comment:
                activity.openComment();
                break;
            case R.id.btn_preview:
                activity.showPreview();
                break;
            case R.id.btn_switch_position:
                activity.switchPosition();
                break;
            case R.id.btn_edit_shot:
                activity.editShot();
                break;
            case R.id.btn_zoom_control:
                activity.toggleZoom();
                break;
        }

    }
}
