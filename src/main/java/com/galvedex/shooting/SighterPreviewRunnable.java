/*
 * Draws SighterActivity.angleValue as a red hand bitmap matching the image view's size and shows
 * it there. It uses the view's current width and height, so it needs the view to be laid out
 * first.
 */
package com.galvedex.shooting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.lorvivia.target_lib.HandBitmapFactory;

class SighterPreviewRunnable implements Runnable {
    final SighterActivity activity;
    final ImageView imageView;

    SighterPreviewRunnable(SighterActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        HandBitmapFactory f = new HandBitmapFactory(activity, imageView.getWidth(), imageView.getHeight());
        // Half of the smaller side is the radius: a 300x500 view gives 300, then 150.
        int radius = imageView.getWidth()>imageView.getHeight()?imageView.getHeight():imageView.getWidth();
        Bitmap bitmap = f.renderHand(activity.angleValue, radius / 2, Color.RED);
        imageView.setImageBitmap(bitmap);
    }
}
