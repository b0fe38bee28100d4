/*
 * Feeds a list view with one row per shot, each row drawing a 200dp target with that shot in red
 * and the shots at higher indices as further markers. getView finds the row's views by resource
 * name, builds the CircleOverlay subclass for the constructor's discipline, and centres it with a
 * level that computeScoreLevel derives from the shots at the row's index and beyond. Those later
 * shots go through a distance filter and the overlay's bounds test before being added, and the
 * caption shows the row shot's ident.
 */
package com.galvedex.target_lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvivia.target_lib.ArcheryTargetView;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.R;
import com.lorvivia.target_lib.RingTarget;
import com.lorvivia.target_lib.RingTargetView;
import com.lorvivia.target_lib.TargetView2;
import com.lorvivia.target_lib.TargetView3;
import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Target;
import com.galvedex.target_lib.util.ViewUtils;

import java.util.ArrayList;

/**
 * This class shows a list of shots and its associated targets.
 *
 *
 */
public class ShotAdapter extends BaseAdapter {

    /**
     * Reassigned per discipline in getView; with no matching branch it keeps an earlier row's
     * overlay, or null.
     */
    private CircleOverlay target;
    private int itemLayout;
    private Context context;
    private LayoutInflater inflater;

    private ArrayList<Target> shots;
    private TargetType discipline;

    public ShotAdapter(Context context, TargetType dis, int layout, ArrayList<Target> shots) {
        this.context = context;
        this.shots = shots;
        this.itemLayout = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.discipline = dis;
    }

    /**
     * Compute score level for a shot target.
     *
     * @param targets A shot target.
     * @return Score level.
     */
    private int computeScoreLevel(ArrayList<Target> targets) {
        // Smallest distance in (0, 10.9) mapped by whole-number band, [10, 10.9) to 7 down to [4,
        // 5) to 1 and lower to 0; e.g. 6.2 gives 3, and no qualifying distance gives 7.
        int scoreLevel = 0;
        if (targets != null && !targets.isEmpty()) {
            double nearest = 10.9;
            for (Target t : targets) {
                if (t.getDistance() > 0 && t.getDistance() < nearest) {
                    nearest = t.getDistance();
                }
            }
            if (nearest >= 10) {
                scoreLevel = 7;
            } else if (nearest < 10 && nearest >= 9) {
                scoreLevel = 6;
            } else if (nearest < 9 && nearest >= 8) {
                scoreLevel = 5;
            } else if (nearest < 8 && nearest >= 7) {
                scoreLevel = 4;
            } else if (nearest < 7 && nearest >= 6) {
                scoreLevel = 3;
            } else if (nearest < 6 && nearest >= 5) {
                scoreLevel = 2;
            } else if (nearest < 5 && nearest >= 4) {
                scoreLevel = 1;
            }
        }
        return scoreLevel;
    }

    @Override
    public int getCount() {
        return shots.size();
    }

    @Override
    public Target getItem(int position) {
        return shots.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the first index holding an equal shot, so it matches position unless an equal
        // shot appears earlier.
        return shots.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row and overlay are built on every call; convertView is not reused.
        View rowView = inflater.inflate(itemLayout, null);

        // Resolved by name in the app's package, so the row layout must declare these three ids.
        int imgResourceId = context.getResources().getIdentifier("iv_drawer_target", "id",
                context.getPackageName());
        int frameLayoutResourceId = context.getResources().getIdentifier("fl_drawer_target_parent",
                "id", context.getPackageName());
        int labelResourceId = context.getResources().getIdentifier("tv_preview_caption", "id",
                context.getPackageName());

        ViewUtils.applyFont(context, rowView, "open_sans_reg.ttf");

        ImageView targetFramgent = (ImageView) rowView.findViewById(imgResourceId);
        FrameLayout targetParent = (FrameLayout) rowView.findViewById(frameLayoutResourceId);

        TextView targetTitle = (TextView) rowView.findViewById(labelResourceId);

        // 200dp in pixels, e.g. 400 at density 2.0; reused for the image, the frame and the
        // overlay's centring, rotation and bounds test.
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context
                .getResources().getDisplayMetrics());
        int dimensionLevel = 0;

        targetFramgent.getLayoutParams().height = dimension;
        targetFramgent.getLayoutParams().width = dimension;

        targetParent.setLayoutParams(new RelativeLayout.LayoutParams(dimension, dimension));

        if (discipline == TargetType.Rifle50M) {
            target = new RingTargetView(context, targetParent, targetFramgent);

        } else if (discipline == TargetType.AirRifle10M) {
            target = new ArcheryTargetView(context, targetParent, targetFramgent);

        } else if (discipline == TargetType.AirPistol10M) {
            target = new RingTarget(context, targetParent, targetFramgent);
        } else if (discipline == TargetType.Precision25M) {
            target = new TargetView2(context, targetParent, targetFramgent);

        } else if (discipline == TargetType.RapidFirePistol25M) {
            target = new TargetView3(context, targetParent, targetFramgent);
        }
        if (target != null) {
            // Copies the shots from the end down to position, so the level reflects this row's
            // shot and those after it; with 5 shots and position 2 it holds indices 4, 3 and 2.
            ArrayList<Target> newShots = new ArrayList<>();
            for (int i = shots.size() - 1; i >= position; i--) {
                newShots.add(shots.get(i));
            }
            dimensionLevel = computeScoreLevel(newShots);
            target.setCenter(dimension, dimensionLevel);
            target.setRotation(dimension);
            // Plot all available targets in a series.
            for (int i = shots.size() - 1; i > position; i--) {
                // The loop stops before position, so with 5 shots and position 2 indices 4 and 3
                // get markers and index 2 is left for red; the last row draws at most its own
                // shot.
                Target t = shots.get(i);
                // Shots under 1, e.g. 0.0 or 0.5, are skipped at every level; the other clauses
                // apply only at levels 6, 4 and 2.
                if (((dimensionLevel == 6 && t.getDistance() < 7)
                        || (dimensionLevel == 4 && t.getDistance() < 5)
                        || (dimensionLevel == 2 && t.getDistance() < 3) || (t
                        .getDistance() < 1))) {
                    continue;
                }
                // draw another bullet, yellow color, except the last bullet
                Point2 bullet = target.polarToPoint(t.getDistance(), t.getBearing());
                if (bullet != null) {
                    if (target.isInside(bullet.getX(), bullet.getY(), dimension)) {
                        // These markers take the color_button_back_light resource colour.
                        target.addMarker(bullet.getX(), bullet.getY(), t.isVisible(),
                                t.getTimestamp(), context, new ImageView(context), context.getResources().getColor(R.color.color_button_back_light));
                    }
                }
            }

            // The row's own shot needs only a distance of at least 1, a non-null point and a place
            // inside the bounds; the level clauses do not apply.
            Target lastShot = shots.get(position);
            Point2 lastBullet = target.polarToPoint(lastShot.getDistance(), lastShot.getBearing());
            if (lastShot.getDistance() >= 1 && lastBullet != null && target.isInside(lastBullet.getX(), lastBullet.getY(), dimension)) {
                target.addMarker(lastBullet.getX(), lastBullet.getY(), lastShot.isVisible(), lastShot.getTimestamp(),
                        context, new ImageView(context), Color.RED);
            }

            // The caption shows the shot's ident, not its list index.
            String label = "Shot No. : " + Long.toString(lastShot.getIdent());
            targetTitle.setText(label);

        }

        return rowView;
    }

}
