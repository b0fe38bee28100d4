package com.galvedex.shooting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks every touch as handled, so the view's own touch and click handling never runs.
 */
final class TouchConsumer
  implements View.OnTouchListener
{
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
