/*
 * Feeds a list view with one row per Salvo, each row showing a 200dp target picture with the
 * salvo's shots plotted on it and a caption built from the salvo's note and label. getView finds
 * the row's image, frame and caption views by resource name, builds the CircleOverlay subclass
 * chosen by the constructor's discipline, and centres it with the level from computeScoreLevel.
 * Each shot's distance and bearing are then turned into a point, checked against distance rules
 * and the overlay's bounds, and added as a marker: yellow for shots before the list's last, red
 * for the last.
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
import com.galvedex.target_lib.model.Salvo;
import com.galvedex.target_lib.model.Target;
import com.galvedex.target_lib.util.ViewUtils;

import java.util.List;

/**
 * This class shows details of a lane/player on the board.
 *
 *
 */
public class LaneAdapter extends BaseAdapter {

    /**
     * Reassigned per discipline in getView; if no branch matches, it keeps the overlay built for
     * an earlier row, or stays null before any.
     */
    private CircleOverlay target;
    private int itemLayout;
    private Context context;
    private LayoutInflater inflater;

    private List<Salvo> lanes;
    private TargetType discipline;

    public LaneAdapter(Context context, TargetType dis, int layout, List<Salvo> shots) {
        this.context = context;
        this.lanes = shots;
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
    private int computeScoreLevel(List<Target> targets) {
        // Takes the smallest distance above 0 and below 10.9, then maps its whole-number band to a
        // level: [10, 10.9) is 7, [9, 10) is 6, down to [4, 5) as 1, and anything below 4 is 0.
        // For example a nearest of 8.4 gives 5. If no distance qualifies, nearest stays 10.9 and
        // the level is 7; a null or empty list gives 0.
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
        return lanes.size();
    }

    @Override
    public Salvo getItem(int position) {
        return lanes.get(position);
    }

    /**
     * The salvo's time serves as the row id, so salvos with equal times share an id.
     */
    @Override
    public long getItemId(int position) {
        return lanes.get(position).getTime();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row and overlay are built on every call; convertView is not reused.
        View rowView = inflater.inflate(itemLayout, null);

        // Ids are resolved by name in the app's package, so the row layout must declare these
        // three names; getIdentifier returns 0 when a name is absent.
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

        // 200dp in physical pixels, e.g. 400 at density 2.0, truncated by the cast; the same size
        // is used for the image, the frame, and setCenter, setRotation and isInside.
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context
                .getResources().getDisplayMetrics());
        int dimensionLevel;

        Salvo lane = lanes.get(position);

        targetFramgent.getLayoutParams().height = dimension;
        targetFramgent.getLayoutParams().width = dimension;

        // These are RelativeLayout params, so the frame's parent in the row layout must be a
        // RelativeLayout.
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
            List<Target> targets = lane.getTargets();
            // With no target list, nothing is plotted and the overlay is not centred, yet the
            // caption below is still set.
            if (targets != null) {
                dimensionLevel = computeScoreLevel(targets);
                target.setCenter(dimension, dimensionLevel);
                target.setRotation(dimension);
                if (!targets.isEmpty()) {
                    // Plot all available targets in a series.
                    for (int i = 0; i < targets.size() - 1; i++) {
                        // The loop bound stops one short of the end, leaving the last element for
                        // the red marker; a one-shot list draws no yellow markers.
                        Target t = targets.get(i);
                        // Shots under 1, including the zero distances that computeScoreLevel
                        // ignores, are never drawn; a distance of 0.5 is hidden whatever the
                        // level.
                        boolean shouldDraw = t.getDistance() >= 1;

                        // Misses (under 1) are hidden; levels 2, 4 and 6 also hide shots under 3, 5
                        // and 7.
                        switch (dimensionLevel) {
                            case 0:
                                if (t.getDistance() < 1)
                                    shouldDraw = false;
                                break;
                            case 2:
                                if (t.getDistance() < 3)
                                    shouldDraw = false;
                                break;
                            case 4:
                                if (t.getDistance() < 5)
                                    shouldDraw = false;
                                break;
                            case 6:
                                if (t.getDistance() < 7)
                                    shouldDraw = false;
                                break;
                        }

                        if (shouldDraw) {
                            // draw another bullet, yellow color, except the last bullet
                            Point2 bullet = target.polarToPoint(t.getDistance(), t.getBearing());
                            // Points that polarToPoint cannot produce, or that fall outside the
                            // overlay for this size, are dropped.
                            if (bullet != null) {
                                if (target.isInside(bullet.getX(), bullet.getY(), dimension)) {
                                    target.addMarker(bullet.getX(), bullet.getY(), t.isVisible(),
                                            t.getTimestamp(), context, new ImageView(context), context.getResources().getColor(R.color.bullet_yellow));
                                }
                            }
                        }
                    }
                    // The last shot needs only a distance of at least 1 and a point inside the
                    // overlay; it bypasses the level switch above.
                    Target lastShot = targets.get(targets.size() - 1);
                    Point2 lastBullet = target.polarToPoint(lastShot.getDistance(), lastShot.getBearing());
                    if (lastShot.getDistance() >= 1 && lastBullet != null && target.isInside(lastBullet.getX(), lastBullet.getY(), dimension)) {
                        target.addMarker(lastBullet.getX(), lastBullet.getY(), lastShot.isVisible(), lastShot.getTimestamp(),
                                context, new ImageView(context), Color.RED);
                    }

                }
            }


            // trim() is called directly, so note and label must be non-null.
            String label = "Lane : " + lane.getNote().trim() + "\n Player : " + lane.getLabel().trim();
            targetTitle.setText(label);

        }

        return rowView;
    }

}
