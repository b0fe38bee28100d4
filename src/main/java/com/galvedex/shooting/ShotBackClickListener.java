/*
 * Click listener that forwards to the activity's onBackPressed, so the toolbar back icon behaves
 * like the system back button.
 */
package com.galvedex.shooting;

import android.view.View;

class ShotBackClickListener
  implements View.OnClickListener
{
  final ViewFinalMatchShotActivity activity;

  ShotBackClickListener(ViewFinalMatchShotActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
