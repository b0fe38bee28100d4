/*
 * Routes taps on the home screen's items to their activities, ignoring any tap within 1000 ms of
 * the last accepted one by using the activity's clickTime field. The final match and session items
 * also call backupOldDatabase on the activity after starting the next screen, while the iso metric
 * training item does not.
 */
package com.galvedex.shooting;

import android.os.SystemClock;
import android.view.View;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.util.UiUtils;

class HomeClickListener
  implements View.OnClickListener
{
  final HomeActivity activity;

  HomeClickListener(HomeActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (SystemClock.elapsedRealtime() - this.activity.clickTime < 1000L)
      return;
    // The timestamp is stored before the switch, so a tap on an unlisted view id still starts a
    // new 1000 ms window.
    this.activity.clickTime = SystemClock.elapsedRealtime();
    Class<?> clazz = null;
    switch (view.getId())
    {
    default:
      return;
    case R.id.tv_final_match:
      clazz = FinalMatchListActivity.class;
      UiUtils.startActivityWith(this.activity, clazz, null, 0, -1);
      // Runs after the activity start request, on the same thread.
      this.activity.backupOldDatabase("shooting_2.1.db");
      return;
    case R.id.tv_iso_metric_training:
      UiUtils.startActivityWith(this.activity, IsoMetricTrainingActivity.class, null, 0, -1);
      return;
    case R.id.tv_session:
      clazz = SessionListActivity.class;
      UiUtils.startActivityWith(this.activity, clazz, null, 0, -1);
      this.activity.backupOldDatabase("shooting_2.1.db");
	  break;
    }
  }
}
