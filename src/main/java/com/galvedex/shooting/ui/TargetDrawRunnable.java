/*
 * Renders the hand image for the shared static angle onto targetView, sized from the view's
 * current dimensions; getWidth and getHeight are 0 before layout.
 */
package com.galvedex.shooting.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.lorvivia.target_lib.HandBitmapFactory;

class TargetDrawRunnable implements Runnable {

    final FinalMatchShootingFragment owner;
    final ImageView targetView;

    TargetDrawRunnable(FinalMatchShootingFragment fragment, ImageView view) {
        this.owner = fragment;
        this.targetView = view;
    }

    @Override
    public void run() {

        Bitmap mBitmap;
        HandBitmapFactory mHandBitmapFactory = new HandBitmapFactory(FinalMatchShootingFragment.activity,
                targetView.getWidth(),
                targetView.getHeight());

        int width;

        // Uses the shorter side, so a 600 by 400 view gives width 400 and passes 200 to
        // renderHand.
        if (targetView.getWidth() > targetView.getHeight()) {
            width = targetView.getHeight();
        } else {
            width = targetView.getWidth();
        }
        mBitmap = mHandBitmapFactory.renderHand(FinalMatchShootingFragment.angle, (width / 2), Color.RED);
        targetView.setImageBitmap(mBitmap);
    }
}
