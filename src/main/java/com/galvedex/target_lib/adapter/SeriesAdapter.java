/*
 * Feeds a list view with one row per TargetGroup, each row showing a 200dp target picture with the
 * group's shots and a "Series No." caption. getView finds the row's views by resource name, builds
 * the CircleOverlay subclass for the constructor's discipline, and centres it with the level that
 * computeScoreLevel derives from the group's shots. In each group, element 0 is drawn as the red
 * marker and later elements as yellow ones, after a distance filter and the overlay's bounds test.
 * The caption number comes from the group's start time, wrapped by the count given to
 * setSeriesCount, and the end time picks a position suffix.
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
import com.galvedex.target_lib.model.TargetGroup;
import com.galvedex.target_lib.util.ViewUtils;

import java.util.ArrayList;

public class SeriesAdapter extends BaseAdapter {

    /**
     * Reassigned on each getView with the target of the discipline.
     */
    private CircleOverlay target;
    /**
     * Divisor for the series number in the caption; it stays 0 until setSeriesCount is called.
     */
    private int seriesCount = 0;
    private int itemLayout;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; getCount, getItem and getView read it directly.
     */
    private ArrayList<TargetGroup> series;
    private TargetType discipline;

    public SeriesAdapter(Context context, TargetType dis, int layout, ArrayList<TargetGroup> series) {
        this.context = context;
        this.series = series;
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
        // 5) to 1 and lower to 0; e.g. 9.5 gives 6, and a list with no qualifying distance gives
        // 7.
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

    /**
     * Must be given a non-zero count before any row whose group has a non-zero end time is drawn,
     * since getView takes the start time modulo this value.
     */
    public void setSeriesCount(int count) {
        this.seriesCount = count;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return series.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public TargetGroup getItem(int position) {
        return series.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element's index, so the id equals position unless an
        // equal group appears earlier in the list.
        return series.indexOf(getItem(position));
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row and overlay are built on every call; convertView is not reused.
        View rowView = inflater.inflate(itemLayout, null);

        // Resolved by name in the app's package, so the row layout must declare these three ids.
        int imgResourceId = context.getResources().getIdentifier(
                "iv_drawer_target", "id", context.getPackageName());
        int frameLayoutResourceId = context.getResources().getIdentifier(
                "fl_drawer_target_parent", "id", context.getPackageName());
        int labelResourceId = context.getResources().getIdentifier(
                "tv_preview_caption", "id", context.getPackageName());

        ViewUtils.applyFont(context, rowView, "open_sans_reg.ttf");

        ImageView targetFramgent = (ImageView) rowView
                .findViewById(imgResourceId);
        FrameLayout targetParent = (FrameLayout) rowView
                .findViewById(frameLayoutResourceId);

        TextView targetTitle = (TextView) rowView.findViewById(labelResourceId);

        // 200dp converted to pixels, e.g. 400 at density 2.0; the same size sets the image and
        // frame and is passed to the overlay for centring, rotation and bounds.
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
        int dimensionLevel = 0;

        targetFramgent.getLayoutParams().height = dimension;
        targetFramgent.getLayoutParams().width = dimension;

        targetParent.setLayoutParams(new RelativeLayout.LayoutParams(dimension,
                dimension));

        if (discipline == TargetType.Rifle50M) {
            target = new RingTargetView(context, targetParent,
                    targetFramgent);

        } else if (discipline == TargetType.AirRifle10M) {
            target = new ArcheryTargetView(context, targetParent,
                    targetFramgent);

        } else if (discipline == TargetType.AirPistol10M) {
            target = new RingTarget(context, targetParent,
                    targetFramgent);
        } else if (discipline == TargetType.Precision25M) {
            target = new TargetView2(context, targetParent, targetFramgent);
        } else if (discipline == TargetType.RapidFirePistol25M) {
            target = new TargetView3(context, targetParent, targetFramgent);
        }
        // When no overlay exists or the group has no shots, nothing is drawn and the caption keeps
        // whatever the layout gives it.
        if (target != null && series != null && !series.isEmpty()) {
            TargetGroup group = series.get(position);
            ArrayList<Target> targets = group.getTargets();
            if (targets != null && !targets.isEmpty()) {
                // Find the nearest shot and then compute a score level.
                // Then plot the target based on the computed score level.
                dimensionLevel = computeScoreLevel(targets);
                target.setCenter(dimension, dimensionLevel);
                target.setRotation(dimension);
                // Plot all available targets in a series.
                for (int i = 1; i < targets.size(); i++) {
                    // Starting at 1 skips element 0, which is drawn afterwards in red; a group of
                    // one shot gets at most the red marker.
                    Target t = targets.get(i);
                    // Shots under 1, e.g. 0.5, are skipped at every level; the other clauses apply
                    // only at levels 6, 4 and 2.
                    if (((dimensionLevel == 6 && t.getDistance() < 7)
                            || (dimensionLevel == 4 && t.getDistance() < 5)
                            || (dimensionLevel == 2 && t.getDistance() < 3) || (t
                            .getDistance() < 1))) {
                        continue;
                    }
                    // draw another bullet, yellow color, except the last bullet
                    Point2 bullet = target.polarToPoint(t.getDistance(),
                            t.getBearing());
                    if (bullet != null) {
                        if (target.isInside(bullet.getX(),
                                bullet.getY(),
                                dimension)) {
                            target.addMarker(bullet.getX(),
                                    bullet.getY(), t.isVisible(),
                                    t.getTimestamp(), context, new ImageView(context),
                                    context.getResources().getColor(R.color.bullet_yellow));
                        }
                    }
                }

                // Only the distance, null and bounds checks apply here, not the level clauses
                // above.
                Target lastShot = targets.get(0);
                Point2 lastBullet = target.polarToPoint(lastShot.getDistance(), lastShot.getBearing());
                if (lastShot.getDistance() >= 1 && lastBullet != null && target.isInside(lastBullet.getX(), lastBullet.getY(), dimension)) {
                    target.addMarker(lastBullet.getX(), lastBullet.getY(), lastShot.isVisible(), lastShot.getTimestamp(),
                            context, new ImageView(context), Color.RED);
                }

                String label = "Series No. : ";
                // An end time of 0 shows the raw start time; otherwise the start time is wrapped
                // by seriesCount.
                if (group.getEndTime() == 0) {
                    label += Long.toString(group.getStartTime());
                } else {
                    // With seriesCount 6, start time 13 gives 1 and start time 12 gives 0, which
                    // is shown as 6, so numbers run from 1 to 6.
                    long startNum = group.getStartTime() % seriesCount;
                    if (startNum == 0) {
                        label += Long.toString(seriesCount);
                    } else {
                        label += Long.toString(startNum);
                    }

                    // End times 1, 2 and 3 add a position; any other non-zero value adds no
                    // suffix.
                    switch ((int) group.getEndTime()) {
                        case 1:
                            label += " (Standing)";
                            break;
                        case 2:
                            label += " (Kneeling)";
                            break;
                        case 3:
                            label += " (Prone)";
                            break;
                    }
                }

                targetTitle.setText(label.trim());

            }

        }

        return rowView;
    }

}
