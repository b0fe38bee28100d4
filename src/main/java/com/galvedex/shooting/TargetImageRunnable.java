/*
 * Draws a red hand at the ShootingActivity's current shotAngle, sized from the image view's own
 * width and height, and sets the resulting bitmap on that view.
 */
package com.galvedex.shooting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.lorvivia.target_lib.HandBitmapFactory;

class TargetImageRunnable implements Runnable {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;
    final ImageView imageView;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     * @param imageView - image view
     */
    TargetImageRunnable(final ShootingActivity activity, final ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Width and height are read when this runs, so it has to run after the view is laid out;
        // before that both are 0.
        final HandBitmapFactory factory = new HandBitmapFactory(activity, imageView.getWidth(), imageView.getHeight());
        // The smaller side is halved and passed on: a 600 by 400 view gives 400, then 200.
        final int px = imageView.getWidth() > imageView.getHeight() ? imageView.getHeight() : imageView.getWidth();
        final Bitmap handBitmap = factory.renderHand(activity.shotAngle, px / 2, Color.RED);
        imageView.setImageBitmap(handBitmap);
    }
}
