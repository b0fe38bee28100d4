/*
 * Draws a list of Target shots onto a bitmap supplied by a CircleOverlay. renderShots first
 * derives a level from the smallest positive distance and asks the overlay for a bitmap of that
 * size and level. It then draws every shot but the last in the bullet_yellow colour and the last
 * in red. Each shot must pass level-dependent distance filters. Its distance and bearing are then
 * converted to a point, which is drawn only if it is non-null and inside the bitmap.
 */
package com.galvedex.target_lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galvedex.app.shooting.R;

import com.lorvivia.target_lib.CircleOverlay;
import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Target;

import java.util.List;

public class ShotRenderer {

    // Maps the smallest positive distance in the list to a level from 0 to 7.
    private static int levelFor(List<Target> targets) {
        int level = 0;
        // Starting at 10.9 means distances of 10.9 and above never lower it; if no distance is
        // positive and below 10.9, the level ends as 7.
        double minDistance = 10.9;

        if (targets == null || targets.isEmpty()) {
            return level;
        }

        for (Target t : targets) {
            if ((t.getDistance() > 0) && (t.getDistance() < minDistance)) {
                minDistance = t.getDistance();
            }
        }
        // Example: distances 9.5 and 6.2 give a minimum of 6.2, which falls in the 6-to-7 band and
        // yields level 3; a minimum below 4 matches no band and leaves 0.
        if (minDistance >= 10) {
            level= 7;
        } else if ((minDistance < 10) && (minDistance >= 9)) {
            level= 6;
        } else if ((minDistance < 9) && (minDistance >= 8)) {
            level= 5;
        } else if ((minDistance < 8) && (minDistance >= 7)) {
            level= 4;
        } else if ((minDistance < 7) && (minDistance >= 6)) {
            level= 3;
        } else if ((minDistance < 6) && (minDistance >= 5)) {
            level= 2;
        } else if ((minDistance < 5) && (minDistance >= 4)) {
            level= 1;
        }
        return level;
    }

    public static Bitmap renderShots(Context context, CircleOverlay overlay, int size, List<Target> targets) {
        Bitmap bitmap;
        if (targets == null || targets.isEmpty()) {
            // With nothing to draw, the bitmap is still created, at level 0.
            return overlay.createBitmap(size, 0);
        }

        int level = levelFor(targets);
        bitmap = overlay.createBitmap(size, level);

        // Stopping one short leaves the last shot for the red pass below.
        for (int j = 0; j < targets.size() - 1; j++) {
            Target target = targets.get(j);
            // Misses (under 1), and at levels 6, 4 and 2 shots closer than a per-level bound, are
            // skipped. The last shot uses its own bounds below.
            if ((level == 6) && target.getDistance() < 7) {
                continue;
            }
            if ((level == 4) && target.getDistance() < 5) {
                continue;
            }
            if ((level == 2) && target.getDistance() < 3) {
                continue;
            }
            if (target.getDistance() < 1) {
                continue;
            }
            Point2 p = overlay.polarToPoint(target.getDistance(), target.getBearing());
            // A shot whose point is null or lies outside size is dropped silently.
            if ((p != null) && overlay.isInside(p.getX(), p.getY(), size)) {
                overlay.renderCircle(p.getX(), p.getY(),
                        target.isVisible(),
                        target.getTimestamp(),
                        bitmap,
                        context.getResources().getColor(R.color.bullet_yellow));
            }
        }

        // The last shot is highlighted in red.
        Target target = targets.get(targets.size() - 1);
        if ((level == 6) && target.getDistance() < 8) {
            return bitmap;
        }
        if ((level == 4) && target.getDistance() < 6) {
            return bitmap;
        }
        if ((level == 2) && target.getDistance() < 4) {
            return bitmap;
        }
        if (target.getDistance() < 1) {
            return bitmap;
        }
        Point2 p = overlay.polarToPoint(target.getDistance(), target.getBearing());
        if ((p != null) && overlay.isInside(p.getX(), p.getY(), size)) {
            overlay.renderCircle(p.getX(), p.getY(), target.isVisible(), target.getTimestamp(),
                    bitmap, Color.RED);
        }

        return bitmap;
    }
}
