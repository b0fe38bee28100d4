/*
 * Draws concentric scoring rings into a square bitmap and converts between screen points and
 * (score, angle) readings on that target. initRingRadii scales fixed base radii to a view size and
 * stores them through inherited setters; drawRings paints them, and getReading and polarToPoint
 * read the same radii back, so they work with whatever the last of setCenter, createBitmap,
 * drawTargetOnView or drawTargetToView stored. getReading measures a point against the trail
 * center, scores the distance with one decimal through scoreForRing and reports the angle as the
 * reading's level. polarToPoint takes the reverse path through scoreForDistance and pointAtAngle.
 * The trail center is shared state set by createBitmap, clear or setRotation(int), and getReading
 * falls back to clear when either coordinate is 0.
 */
package com.lorvivia.target_lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Reading;
import com.galvedex.target_lib.util.MathUtils;
import com.galvedex.target_lib.util.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The inherited getters hold the ring radii from outermost to innermost: getAlpha, getOffsetX,
 * getOffsetY, getScaleX, getScaleY, getAngleX, getAngleY, getRotation, getPivotX, getPivotY,
 * getSpeed. getRadius holds one more small radius that readings subtract from, and points add to,
 * the center distance. Score band k lies between the k-th and the next radius, so a score of 1
 * sits on the outermost ring and scores from 10 up lie inside getPivotY.
 */
public class RingTarget extends CircleOverlay {

    /**
     * Receives the generated target bitmap; it is only assigned by the three-argument constructor,
     * and setCenter and drawTargetOnView dereference it every time, drawTargetToView only when no
     * image view is set.
     */
    private ImageView imageView2;
    
    /**
     * Supplies the abs, cosDegrees, sinDegrees and angleDegrees calls used by pointAtAngle and
     * getReading.
     */
    MathUtils calculator;
    
    /**
     * Set by getReading to where the last point lay: "first" to "fourth" for the quadrants, with y
     * growing downward so "first" is right and above, or "+x", "-x", "+y", "-y" on the axes. The
     * exact center leaves it unchanged, and so does a cut-off point in the first, third or fourth
     * quadrant, since those branches set it after the cutoff while the others set it before.
     */
    String quadrant;
    
    /**
     * Leaves the container, handler and imageView2 unset; setCenter and drawTargetOnView
     * dereference imageView2 and so need the other constructor.
     */
    public RingTarget(Context context) {
        super(context);
        this.calculator = new MathUtils();
    }
    
    /**
     * new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
     * that has one, such as the main thread.
     */
    public RingTarget(Context context, FrameLayout frameLayout, ImageView imageView) {
        super(context);
        this.setContainer(frameLayout);
        this.setHandler(new Handler());
        this.imageView2 = imageView;
        this.calculator = new MathUtils();
    }
    
    /**
     * Inverts scoreForRing: the integer part of the score picks a band and the fractional part
     * moves linearly from that band's outer radius toward its inner one; getRadius is added back
     * because getReading subtracted it. Example with band 7 radii 172.19 and 125.88 and radius 13:
     * score 7.9 gives 172.19 - 0.9 * 46.31 = 130.51, plus 13 = 143.51 pixels from the center.
     */
    private double scoreForDistance(double distance) {
    	double score = 0;
    	// Scores below 1 return -1 directly, with no radius added; pointAtAngle turns that into
    	// null at angle 0.
    	if (distance < 1) {
    		return -1;
    	} else if(distance >= 1 && distance < 2) {
    		// Band 1 runs from the outermost radius at score 1.0 to the second radius at 2.0; each
    		// later branch repeats this with the next pair of radii.
    		distance = distance - 1;
    		double range1 = getAlpha();
    		float range2 = getAlpha();
    		float range3 = getOffsetX();
    		score = range1 - (distance * (range2 - range3));
    	} else if(distance >= 2 && distance < 3) {
    		distance = distance - 2;
    		double range1 = getOffsetX();
    		float range2 = getOffsetX();
    		float range3 = getOffsetY();
    		score = range1 - (distance * (range2 - range3));
    	}  else if(distance >= 3 && distance < 4) {
    		distance = distance - 3;
    		double range1 = getOffsetY();
    		float range2 = getOffsetY();
    		float range3 = getScaleX();
    		score = range1 - (distance * (range2 - range3));
    	}  else if(distance >= 4 && distance < 5) {
    		distance = distance - 4;
    		double range1 = getScaleX();
    		float range2 = getScaleX();
    		float range3 = getScaleY();
    		score = range1 - (distance * (range2 - range3));
    	} else if(distance >= 5 && distance < 6) {
    		distance = distance - 5;
    		double range1 = getScaleY();
    		float range2 = getScaleY();
    		float range3 = getAngleX();
    		score = range1 - (distance * (range2 - range3));
    	} else if(distance >= 6 && distance < 7) {
    		distance = distance - 6;
    		double range1 = getAngleX();
    		float range2 = getAngleX();
    		float range3 = getAngleY();
    		score = range1 - (distance * (range2 - range3));
    	} else if(distance >= 7 && distance < 8) {
    		distance = distance - 7;
    		double range1 = getAngleY();
    		float range2 = getAngleY();
    		float range3 = getRotation();
    		score = range1 - (distance * (range2 - range3));
    	} else if(distance >= 8 && distance < 9) {
    		distance = distance - 8;
    		double range1 = getRotation();
    		float range2 = getRotation();
    		float range3 = getPivotX();
    		score = range1 - (distance * (range2 - range3));
    	} else if(distance >= 9 && distance < 10) {
    		distance = distance - 9;
    		double range1 = getPivotX();
    		float range2 = getPivotX();
    		float range3 = getPivotY();
    		score = range1 - (distance * (range2 - range3));
    	} else if(distance >= 10 && distance < 10.5) {
    		distance = distance - 10;
    		double range1 = getPivotY();
    		double range2 = getPivotY();
    		score = range1 - (distance * range2);
    	} else if(distance >= 10.5) {
    		distance = distance - 10 - 0.5;
    		double range1 = getSpeed();
    		double range2 = getSpeed();
    		score = range1 - (distance * 3 * range2);
    	}
    	return score + this.getRadius();
    }
    
    /**
     * Turns a distance (center distance minus getRadius) into a score with one decimal, or 0
     * beyond the outermost ring drawn for this level. The cases have no breaks: entry starts at
     * the level's outer ring, and each case returns 0 when outside its radius, returns a score
     * when between its radius and the next inner one, or falls into the next case. Example with
     * radii 172.19 and 125.88 and distance 128.42: (172.19 - 128.42) / 46.31 = 0.945, rounded to
     * 0.9, plus 7 gives 7.9.
     */
    private double scoreForRing(double distance, int ring) {
    	
    	double score = 0;

        switch (ring) {
			// Level 0 and every level outside 1 to 7 start from the outermost radius.
			default:
				if(distance > getAlpha()) {
					return 0;
				} else if(distance <= getAlpha() && distance > getOffsetX()) {
					return roundToTenth((getAlpha() - distance) / (getAlpha() - getOffsetX())) + 1;
				}
			case 1:
				if(distance > getOffsetX()) {
					return 0;
				} else if(distance <= getOffsetX() && distance > getOffsetY()) {
					return roundToTenth((getOffsetX() - distance) / (getOffsetX() - getOffsetY())) + 2;
				}
			case 2:
				if(distance > getOffsetY()) {
					return 0;
				} else if(distance <= getOffsetY() && distance > getScaleX()) {
					return roundToTenth((getOffsetY() - distance) / (getOffsetY() - getScaleX())) + 3;
				}
			case 3:
				if(distance > getScaleX()) {
					return 0;
				} else if(distance <= getScaleX() && distance > getScaleY()) {
					return roundToTenth((getScaleX() - distance) / (getScaleX() - getScaleY())) + 4;
				}
			case 4:
				if(distance > getScaleY()) {
					return 0;
				} else if(distance <= getScaleY() && distance > getAngleX()) {
					return roundToTenth((getScaleY() - distance) / (getScaleY() - getAngleX())) + 5;
				}
			case 5:
				if(distance > getAngleX()) {
					return 0;
				} else if(distance <= getAngleX() && distance > getAngleY()) {
					return roundToTenth((getAngleX() - distance) / (getAngleX() - getAngleY())) + 6;
				}
			case 6:
				if(distance > getAngleY()) {
					return 0;
				} else if(distance <= getAngleY() && distance > getRotation()) {
					return roundToTenth((getAngleY() - distance) / (getAngleY() - getRotation())) + 7;
				}
			case 7:
				if(distance > getRotation()) {
					return 0;
				} else if(distance <= getRotation() && distance > getPivotX()) {
					return roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;
				}
        }
        
        // Inner rings are scored the same way for every ring level.
        if(distance <= getPivotX() && distance > getPivotY()) {
        	return roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
        }
        // Two formulas apply inside getPivotY. With getSpeed 14.47, distance 0 gives 14.47 / 14.47
        // / 3 + 0.5 = 0.83, rounded 0.8, so 10.8; distance -12, a point 1 pixel off center with
        // radius 13, gives 26.47 / 14.47 / 3 + 0.5 = 1.11, so 11.1.
        if(distance <= getPivotY()) {
        	if(distance <= getSpeed()) {
        		return roundToTenth((getSpeed() - distance) / getSpeed() / 3 + 0.5) + 10;
        	}
        	return roundToTenth((getPivotY() - distance) / getPivotY()) + 10;
        }
        
        // Reached only when none of the comparisons above holds, as for a NaN distance.
        return score;
    }
    
    /**
     * Scales a base radius so the level's own outer base radius lands on the target size. The
     * target is view_size / 2 minus a tenth of that, both in integer division; svg_scale is the
     * percentage change from the outer base to the target, so the result equals value * target /
     * outerBase. Example: view 1000 gives target 450; at level 0 svg_scale is (450 - 155.5) * 100
     * / 155.5 = 189.39, so 155.5 maps to 450 and 4.5 to about 13.02; at level 3 the base is 107.5,
     * so 107.5 maps to 450.
     */
    private float scaleForRing(Float value, int view_size, int ring_level) {
        
        // The target is drawn 10% smaller than half the view size.
        Float svg_scale;
        switch (ring_level) {
	        case 0:
	        	// Integer division throughout: view 999 gives half 499, tenth 49 and target 450; a
	        	// view below 2 gives target 0, svg_scale -100 and every result 0.
	        	svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 155.5) * 100.0 / 155.5);
	        	break;
	        case 1:
	        	svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 139.5) * 100.0 / 139.5);
	        	break;
	    	case 2:
	    		svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 123.5) * 100.0 / 123.5);
	    		break;
	        case 3:
	        	svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 107.5) * 100.0 / 107.5);
	        	break;
	        case 4:
	        	svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 91.5) * 100.0 / 91.5);
	        	break;
	        case 5:
	        	svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 75.5) * 100.0 / 75.5);
	        	break;
	        case 6:
	        	svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 59.5) * 100.0 / 59.5);
	        	break;
	        case 7:
	        	svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 43.5) * 100.0 / 43.5);
	        	break;
	        // Any other level, including negative ones, uses the level 0 base.
	        default:
	        	svg_scale = (float) (((view_size / 2 - (int)((view_size / 2) * 10 / 100)) - 155.5) * 100.0 / 155.5);
	        	break;
	    }
        
        // Scale the value by the percentage difference from the original size
        Float newval = value + value * svg_scale / 100.0F;
        return newval;
    }
    
    /**
     * Rounds to one decimal by formatting with "#.#" and parsing back. DecimalFormat rounds
     * half-even by default, so 0.25 becomes 0.2, 0.945 becomes 0.9 and 0.96 becomes 1. The US
     * symbols keep the separator a dot; a comma from another default locale would make
     * Double.valueOf throw NumberFormatException.
     */
    private double roundToTenth(double score) {
    	DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
    	double r = Double.valueOf(decimalFormat.format(score));
    	return r;
    }
    
    /**
     * @param r distance from the trail center
     * @param angle direction in degrees
     * @return the point at that distance and angle, or null for a negative distance at angle 0
     */
    private Point2 pointAtAngle(double r, long angle) {
    	
    	// Starts from the trail center and moves r pixels in the direction of angle, measured
    	// counterclockwise from the right with screen y growing downward, so 90 moves up and 270
    	// down; offsets are truncated to whole pixels before they are applied.
    	Point2 ponto = new Point2();
    	
    	float x = getTrailX();
    	float y = getTrailY();
    	
    	int hipotenuse = 0;
    	
    	switch ((int)angle) {

    	case 180: {
    		hipotenuse = (int)(r);
    		x -= hipotenuse;
    		break;
    	}
    	case 90: {
    		hipotenuse = (int)(r);
    		y -= hipotenuse;
    		break;
    	}
    	case 270: {
    		hipotenuse = (int)(r);
    		y += hipotenuse;
    		break;
    	}
    	// Angle 0 ignores a non-negative r and returns the trail center itself, which fits
    	// getReading giving level 0 to the exact center and 360 to points due right; a NaN r gives
    	// (0, 0).
    	case 0: {
    		if (!(r >= 0)) {
    			if (r < 0) {
    				return null;
    			}
    			x = 0;
    			y = 0;
    		}
    		break;
    	}
    	// 360, not 0, is the direction straight right.
    	case 360: {
    		hipotenuse = (int)(r);
    		x += hipotenuse;
    		break;
    	}
    	default: {
    		// The absolute values are scaled by r and truncated, and the angle range picks their
    		// signs: for 135 both x and y decrease, giving a point up and to the left of the
    		// center.
    		int cos = (int)(r * calculator.abs(calculator.cosDegrees(angle)));
    		int sin = (int)(r * calculator.abs(calculator.sinDegrees(angle)));
    		
    		if(angle > 0 && angle < 90) {
    			x += cos;
    			y -= sin;
    		} else if(angle > 90 && angle < 180) {
    			x -= cos;
    			y -= sin;
    		} else if (angle > 180 && angle < 270) {
    			x -= cos;
    			y += sin;
    		} else if(angle > 270 && angle < 360) {
    			x += cos;
    			y += sin;
    		} else {
    			x = cos;
    			y = sin;
    		}
    		break;
    	}
    	}
    	
    	ponto.setX((int) x);
    	ponto.setY((int) y);
    	return ponto;
    }
    
    /**
     * Turns a score and a level angle back into a screen point. getReading rounds scores to a
     * tenth, so the point lies at the rounded score's position: a point 141.42 pixels out that
     * read 7.9 maps back to 143.51 pixels with the radii in the scoreForDistance example.
     */
    @Override
	public Point2 polarToPoint(double rad, long angle) {
		double distance = scoreForDistance(rad);
		return pointAtAngle(distance, angle);
	}

	/**
	 * Derives the trail center from the image view: the drawable bounds' left and top plus half
	 * the view's width and height. The image view and its drawable are dereferenced, so both must
	 * exist; getReading calls this whenever either trail coordinate is 0.
	 */
	@Override
	public void clear() {
		ImageView iv_target = this.getImageView();
        // Get the "center" of the target for the rotation trails.
        Integer targetCenterX = iv_target.getDrawable().getBounds().left + iv_target.getWidth() / 2;
        Integer targetCenterY = iv_target.getDrawable().getBounds().top + iv_target.getHeight() / 2;
        Log.d("getTargetCenterX", "X" + iv_target.getDrawable().getBounds().left);
        Log.d("getTargetCenterY", "Y" + iv_target.getDrawable().getBounds().top);
        this.setTrailX(targetCenterX);
        this.setTrailY(targetCenterY);
	}

	/**
	 * Stores the value through setPhase, then rebuilds the target treating it as a ring level via
	 * drawTargetOnView.
	 */
	@Override
	public void setZoom(int zoom) {
		this.setPhase(zoom);
        this.drawTargetOnView(zoom);
	}

	/**
	 * Rebuilds the target at the given width: the current image and target views are removed from
	 * the container, radii are recomputed for ring at the full containerWidth, and a
	 * containerWidth square bitmap is drawn and shown in imageView2, which becomes the current
	 * image view. The shift values come from the container's own size, not containerWidth, and the
	 * trail center keeps its previous value.
	 */
	@Override
	public void setCenter(int containerWidth, int ring) {
		
		if (this.getImageView() != null) {
            this.getContainer().removeView(this.getImageView());
        }

        if (this.getTargetView() != null) {
            this.getContainer().removeView(this.getTargetView());
        }
        
        this.reset();
        
        // Must run before drawRings, which reads the radii it stores.
        this.initRingRadii(ring, containerWidth);
        
        Bitmap tempbitmap = Bitmap.createBitmap(containerWidth, containerWidth, Bitmap.Config.ARGB_8888);
        
        // Integer division happens before the float conversion, so a width of 1001 gives 500.0.
        float targetCenterX = this.getContainer().getWidth() / 2;
        float targetCenterY = this.getContainer().getHeight() / 2;
        
        this.setShiftX(targetCenterX);
        this.setShiftY(targetCenterY);

        this.drawRings(tempbitmap, ring);

        LayoutParams lp2 = this.imageView2.getLayoutParams();
        lp2.height = containerWidth;
        lp2.width = containerWidth;
        
        this.imageView2.setImageBitmap(tempbitmap);

        this.setImageView(this.imageView2);
	}

	/**
	 * Paints the rings centered in the bitmap, from the outermost ring the level shows inward. The
	 * cases have no breaks, so a level starts at its own case and runs through case 7; level 0 and
	 * levels outside 1 to 7 start at the outermost. Each call passes the ring's radius, its index
	 * and the next larger radius, 0 for the outermost. Callers here run initRingRadii for the same
	 * ring and size first.
	 */
	public void drawRings(Bitmap bitmap, int ring) {
		float x = bitmap.getWidth() / 2;
        float y = bitmap.getHeight() / 2;
        Canvas canvas = new Canvas(bitmap);
        
        switch (ring) {
            default: {
            	// WHITE AREA
            	int color = Color.BLACK;
            	drawRing(canvas, x, y, this.getAlpha(), color, 0, 0, Color.WHITE);
            }
            case 1: {
            	// WHITE AREA
            	int color = Color.BLACK;
            	drawRing(canvas, x, y, this.getOffsetX(), color, 1, this.getAlpha(), Color.WHITE);
            }
            case 2: {
            	// WHITE AREA
            	int color = Color.BLACK;
            	drawRing(canvas, x, y, this.getOffsetY(), color, 2, this.getOffsetX(), Color.WHITE);
	        }
	    	case 3: {
            	// WHITE AREA
	            int color = Color.BLACK;
	            drawRing(canvas, x, y, this.getScaleX(), color, 3, this.getOffsetY(), Color.WHITE);
	    	}
	        case 4: {
	        	// WHITE AREA
	        	int color = Color.BLACK;
	        	drawRing(canvas, x, y, this.getScaleY(), color, 4, this.getScaleX(), Color.WHITE);
	        }
	        case 5: {
	        	// WHITE AREA
	        	int color = Color.BLACK;
	        	drawRing(canvas, x, y, this.getAngleX(), color, 5, this.getScaleY(), Color.WHITE);
	        }
	        case 6: {
	        	// WHITE AREA
            	int color = Color.BLACK;
            	drawRing(canvas, x, y, this.getAngleY(), color, 6, this.getAngleX(), Color.WHITE);
            }
        	case 7: {
            	// WHITE AREA
	        	int color = Color.BLACK;
	            drawRing(canvas, x, y, this.getRotation(), color, 7, this.getAngleY(), Color.WHITE);
	        }
        }
        
        // Bands 8 to 10 are drawn for every level after the switch; only 9 and 10 pass BLACK as
        // the last colour instead of WHITE.
        int color = Color.BLACK;
        drawRing(canvas, x, y, this.getPivotX(), color, 8, this.getRotation(), Color.WHITE);
        
        drawRing(canvas, x, y, this.getPivotY(), color, 9, this.getPivotX(), color);
        
        drawRing(canvas, x, y, this.getSpeed(), color, 10, this.getPivotY(), color);
	}

	/**
	 * True when the point lies at least getRadius pixels inside every edge of a viewSize square
	 * starting at 0, ends inclusive; with radius 13 and viewSize 1000, x and y must each lie in 13
	 * to 987.
	 */
	@Override
	public boolean isInside(int x, int y, int viewSize) {
		int diameter = this.getRadius() * 2;
		int min = 0 + diameter / 2;
	    int max = viewSize - diameter / 2;
	    
		return x >= min && x <= max && y >= min && y <= max;
	}

	/**
	 * Builds the target into a new containerWidth square bitmap without touching any view. Unlike
	 * setCenter it also sets the trail center to the bitmap center, so getReading measures points
	 * in bitmap coordinates and, for widths of 2 or more, does not fall back to clear.
	 */
	@Override
	public Bitmap createBitmap(int containerWidth, int ring) {
		this.reset();
		this.initRingRadii(ring, containerWidth);
        Bitmap tempbitmap = Bitmap.createBitmap(containerWidth, containerWidth, Bitmap.Config.ARGB_8888);
		float targetCenterX = tempbitmap.getWidth() / 2;
        float targetCenterY = tempbitmap.getHeight() / 2;
        this.setShiftX(targetCenterX);
        this.setShiftY(targetCenterY);
        this.setTrailX(targetCenterX);
        this.setTrailY(targetCenterY);
		this.drawRings(tempbitmap, ring);
		return tempbitmap;
	}

	/**
	 * Returns a Reading with the score as value and the direction as level. The angle is in
	 * degrees counterclockwise from the right with screen y growing downward; 360 is used for
	 * points due right and 0 only for the exact center. A point beyond the level's outer ring, or
	 * one that scores 0, still gets its angle as level, with value 0.0.
	 */
	@Override
	public Reading getReading(int x, int y, int ring_level) {
		
		// A trail coordinate of 0 is treated as unset, so clear() derives the center from the
		// image view first.
		if (this.getTrailX() == 0 || this.getTrailY() == 0) {
			this.clear();
		}
		
		float targetCenterX = this.getTrailX();
		float targetCenterY = this.getTrailY();
		
		Reading reading = new Reading();
		
		int angle_degrees = 0;
		double distanciaFromCenter = 0;
		double distance = 0;
		
		distanciaFromCenter = ViewUtils.distance(x, y, targetCenterX, targetCenterY);
		// getRadius is subtracted here and added back by scoreForDistance, so points within
		// getRadius of the center get a negative distance. Example with center (500, 500), radius
		// 13 and level 0 radii for target 450: point (600, 400) is 141.42 away, distance 128.42,
		// which lies between 172.19 and 125.88 and scores 7.9.
		distance = distanciaFromCenter - this.getRadius();
		
		// The exact center skips scoreForRing and is fixed at 10.9 with level 0. Comparing int x
		// with a float center can only match when the center is a whole number.
		if (x == targetCenterX && y == targetCenterY) {
			distance = 10.9;
			angle_degrees = 0;
		} else if (x > targetCenterX && y < targetCenterY) {
			//quadrant 1
			float ax = (float) (x - targetCenterX);
			float cy = (float) (targetCenterY - y);
			
			// ax and cy are the offsets right and up from the center, truncated to int; a computed
			// angle of 0 becomes 360, the level used for points due right.
			angle_degrees = calculator.angleDegrees((int)ax, (int)cy);
			if (angle_degrees == 0) angle_degrees = 360;
			
			// Beyond the level's outer radius the reading is 0 with the angle kept, the same
			// cutoff scoreForRing applies on entry. Levels outside 0 to 7 match no case here and
			// are cut off at the outermost radius by scoreForRing instead. Every branch below
			// repeats this switch with its own angle, so a change to the cutoff belongs in each of
			// them and in scoreForRing.
			switch (ring_level) {
			case 0:
				if(distance > this.getAlpha()) { 
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 1:
				if(distance > this.getOffsetX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 2:
				if(distance > this.getOffsetY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 3:
				if(distance > this.getScaleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 4:
				if(distance > this.getScaleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 5:
				if(distance > this.getAngleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 6:
				if(distance > this.getAngleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 7:
				if(distance > this.getRotation()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;

			default:
				break;
			}
			
			this.quadrant = "first";
			distance = scoreForRing(distance, ring_level);
		} else if (x > targetCenterX && y > targetCenterY) {
			//quadrant 4
			float ax = (float) (x - targetCenterX);
			float cy = (float) (y - targetCenterY);
			// Below and right: the angle from the horizontal is mirrored as 360 minus it; below
			// and left adds it to 180, above and left takes it from 180.
			int alpha= calculator.angleDegrees((int)ax, (int)cy);
			angle_degrees = 360 - alpha;
			
			switch (ring_level) {
			case 0:
				if(distance > getAlpha()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 1:
				if(distance > getOffsetX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 2:
				if(distance > getOffsetY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 3:
				if(distance > getScaleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 4:
				if(distance > getScaleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 5:
				if(distance > getAngleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 6:
				if(distance > getAngleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 7:
				if(distance > getRotation()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			}
			this.quadrant = "fourth";
			distance = scoreForRing(distance, ring_level);
		} else if (x < targetCenterX && y > targetCenterY) {
			//quadrant 3
			float ax = (float) (targetCenterX - x);
			float cy = (float) (y - targetCenterY);
			int alpha= calculator.angleDegrees((int)ax, (int)cy);
			angle_degrees = 180 + alpha;
			
			switch (ring_level) {
			case 0:
				if(distance > getAlpha()) { 
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 1:
				if(distance > getOffsetX()) { 
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 2:
				if(distance > getOffsetY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 3:
				if(distance > getScaleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 4:
				if(distance > getScaleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 5:
				if(distance > getAngleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 6:
				if(distance > getAngleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 7:
				if(distance > getRotation()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			}
			this.quadrant = "third";
			distance = scoreForRing(distance, ring_level);
		} else if (x < targetCenterX && y < targetCenterY) {
			//quadrant 2
			float ax = (float) (targetCenterX - x);
			float cy = (float) (targetCenterY - y);
			int alpha= calculator.angleDegrees((int)ax, (int)cy);
			
			this.quadrant = "second";
			
			angle_degrees = 180 - alpha;
			
			switch (ring_level) {
			case 0:
				if(distance > getAlpha()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 1:
				if(distance > getOffsetX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 2:
				if(distance > getOffsetY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 3:
				if(distance > getScaleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 4:
				if(distance > getScaleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 5:
				if(distance > getAngleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 6:
				if(distance > getAngleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				break;
			case 7:
				if(distance > getRotation()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(angle_degrees);
					return newReading;
				}
				
				break;
			}
			distance = scoreForRing(distance, ring_level);
		} else if (x == targetCenterX && y > targetCenterY) {
			//Y NEGATIVO
			angle_degrees = 270;
			// Points straight below, above, left and right of the center get the fixed levels 270,
			// 90, 180 and 360, and their cutoff readings use those constants directly.
			this.quadrant = "-y";
			switch (ring_level) {
			case 0:
				if(distance > this.getAlpha()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(270);
					return newReading;
				}
				break;
			case 1:
				if(distance > this.getOffsetX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(270);
					return newReading;
				}
				break;
			case 2:
				if(distance > this.getOffsetY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(270);
					return newReading;
				}
				break;
			case 3:
				if(distance > this.getScaleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(270);
					return newReading;
				}
				break;
			case 4:
				if(distance > this.getScaleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(270);
					return newReading;
				}
				break;
			case 5:
				if(distance > this.getAngleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(270);
					return newReading;
				}
				break;
			case 6:
				if(distance > this.getAngleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(270);
					return newReading;
				}
				break;
			case 7:
				if(distance > this.getRotation()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(270);
					return newReading;
				}
				break;
			}
			distance = scoreForRing(distance, ring_level);
		} else if (x == targetCenterX && y < targetCenterY) {
			//Y POSITIVO 
			angle_degrees = 90;
			this.quadrant = "+y";
			switch (ring_level) {
			case 0:
				if(distance > this.getAlpha()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(90);
					return newReading;
				}
				break;
			case 1:
				if(distance > this.getOffsetX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(90);
					return newReading;
				}
				break;
			case 2:
				if(distance > this.getOffsetY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(90);
					return newReading;
				}
				break;
			case 3:
				if(distance > this.getScaleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(90);
					return newReading;
				}
				break;
			case 4:
				if(distance > this.getScaleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(90);
					return newReading;
				}
				break;
			case 5:
				if(distance > this.getAngleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(90);
					return newReading;
				}
				break;
			case 6:
				if(distance > this.getAngleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(90);
					return newReading;
				}
				break;
			case 7:
				if(distance > this.getRotation()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(90);
					return newReading;
				}
				break;
			}
			distance = scoreForRing(distance, ring_level);
		} else if (x < targetCenterX && y == targetCenterY) {
			//X NEGATIVO
			angle_degrees = 180;
			this.quadrant = "-x";
			switch (ring_level) {
			case 0:
				if(distance > this.getAlpha()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(180);
					return newReading;
				}
				break;
			case 1:
				if(distance > this.getOffsetX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(180);
					return newReading;
				}
				break;
			case 2:
				if(distance > this.getOffsetY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(180);
					return newReading;
				}
				break;
			case 3:
				if(distance > this.getScaleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(180);
					return newReading;
				}
				break;
			case 4:
				if(distance > this.getScaleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(180);
					return newReading;
				}
				break;
			case 5:
				if(distance > this.getAngleX()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(180);
					return newReading;
				}
				break;
			case 6:
				if(distance > this.getAngleY()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(180);
					return newReading;
				}
				break;
			case 7:
				if(distance > this.getRotation()) {
					// TOO HIGH.. RETURN ZERO READING
					Reading newReading = new Reading();
					newReading.setValue(0.0);
					newReading.setLevel(180);
					return newReading;
				}
				break;
			}
			distance = scoreForRing(distance, ring_level);
		} else if (x > targetCenterX && y == targetCenterY) {
			//X POSITIVO
			angle_degrees = 360;
			this.quadrant = "+x";
			switch (ring_level) {
				case 0:
					if(distance > this.getAlpha()) {
						// TOO HIGH.. RETURN ZERO READING
						Reading newReading = new Reading();
						newReading.setValue(0.0);
						newReading.setLevel(360);
						return newReading;
					}
					break;
				case 1:
					if(distance > this.getOffsetX()) {
						// TOO HIGH.. RETURN ZERO READING
						Reading newReading = new Reading();
						newReading.setValue(0.0);
						newReading.setLevel(360);
						return newReading;
					}
					break;
				case 2:
					if(distance > this.getOffsetY()) {
						// TOO HIGH.. RETURN ZERO READING
						Reading newReading = new Reading();
						newReading.setValue(0.0);
						newReading.setLevel(360);
						return newReading;
					}
					break;
				case 3:
					if(distance > this.getScaleX()) {
						// TOO HIGH.. RETURN ZERO READING
						Reading newReading = new Reading();
						newReading.setValue(0.0);
						newReading.setLevel(360);
						return newReading;
					}
					break;
				case 4:
					if(distance > this.getScaleY()) {
						// TOO HIGH.. RETURN ZERO READING
						Reading newReading = new Reading();
						newReading.setValue(0.0);
						newReading.setLevel(360);
						return newReading;
					}
					break;
				case 5:
					if(distance > this.getAngleX()) {
						// TOO HIGH.. RETURN ZERO READING
						Reading newReading = new Reading();
						newReading.setValue(0.0);
						newReading.setLevel(360);
						return newReading;
					}
					break;
				case 6:
					if(distance > this.getAngleY()) {
						// TOO HIGH.. RETURN ZERO READING
						Reading newReading = new Reading();
						newReading.setValue(0.0);
						newReading.setLevel(360);
						return newReading;
					}
					break;
				case 7:
					if(distance > this.getRotation()) {
						// TOO HIGH.. RETURN ZERO READING
						Reading newReading = new Reading();
						newReading.setValue(0.0);
						newReading.setLevel(360);
						return newReading;
					}
					break;
			}
				distance = scoreForRing(distance, ring_level);
		} else {
			// Reached only when a comparison with the center fails, as with a NaN trail
			// coordinate; the reading then has value 0 and level 0.
			distance = 0;
			angle_degrees = 0;
		}
		
		// A positive score fills the reading built at the start; otherwise a fresh Reading with
		// value 0.0 is returned, still carrying the angle.
		if (distance > 0) {
			reading.setLevel(angle_degrees);
			reading.setValue(distance);
			return reading;
		} else {
			Reading newReading = new Reading();
			newReading.setLevel(angle_degrees);
			newReading.setValue(0.0);
			return newReading;
		}
	}

	/**
	 * Sets the trail center to the drawable bounds' left and top plus width / 2 on both axes,
	 * treating the target as a width square. This int overload is separate from the one
	 * initRingRadii calls with a float radius.
	 */
	@Override
	public void setRotation(int width) {
		ImageView iv_target = this.getImageView();
		Log.d("getTargetCenterX", "X" + iv_target.getDrawable().getBounds().left);
        Log.d("getTargetCenterY", "Y" + iv_target.getDrawable().getBounds().top);
        int left = iv_target.getDrawable().getBounds().left;
        int top = iv_target.getDrawable().getBounds().top;

        left = left + width / 2;
        top = top + width / 2;

        this.setTrailX(left);
        this.setTrailY(top);
	}

	/**
	 * Stores the level through setPhase and redraws the target for it via drawTargetToView; this
	 * one-argument overload is separate from the eight-argument drawRing that drawRings calls.
	 */
	@Override
	public void drawRing(int ring) {
		this.setPhase(ring);
        this.drawTargetToView(ring);		
	}

	/**
	 * Like isInside, but the square is the image view's current position and size, ends inclusive.
	 * minTop and maxRight bound x, since topMargin comes from getX, while minLeft and maxBottom
	 * bound y.
	 */
	@Override
	public boolean isVisibleAt(int x, int y) {
		int diameter = this.getRadius() * 2;
		int topMargin = (int)this.getImageView().getX();
		int leftMargin = (int)this.getImageView().getY();
		int rightMargin = (int)this.getImageView().getX() + this.getImageView().getWidth();
		int bottomMargin = (int)this.getImageView().getY() + this.getImageView().getHeight();
	    
		int minTop = topMargin + diameter / 2;
		int minLeft = leftMargin + diameter / 2;
		int maxRight = rightMargin - diameter / 2;
		int maxBottom = bottomMargin - diameter / 2;
		
		return x >= minTop && x <= maxRight && y >= minLeft && y <= maxBottom;
	}

	/**
	 * Stores the scaled radii for a ring level. The switch falls through from the entry case to
	 * case 6: level 0 and levels outside 1 to 7 set every radius from 155.5 down, level k starts
	 * at its own base, and level 7 sets none in the switch; outer radii a level skips are not
	 * written. Example at width 1000, level 0: 450, 403.7, 357.4, 311.1, 264.8, 218.5, 172.2,
	 * 125.9, 79.6, 33.3, 14.5 and radius 13.
	 */
	public void initRingRadii(int ring, int containerWidth) {
		switch(ring) {
        default:
            setAlpha(scaleForRing(155.5f, containerWidth, ring));
        case 1:
            setOffsetX(scaleForRing(139.5f, containerWidth, ring));
        case 2:
            setOffsetY(scaleForRing(123.5f, containerWidth, ring));
        case 3:
        	setScaleX(scaleForRing(107.5f, containerWidth, ring));
        case 4:
            setScaleY(scaleForRing(91.5f, containerWidth, ring));
        case 5:
            setAngleX(scaleForRing(75.5f, containerWidth, ring));
        case 6:
            setAngleY(scaleForRing(59.5f, containerWidth, ring));
            break;
        case 7:
            break;
        }
        // scaleForRing returns float, so this call resolves to a float-taking setRotation, not
        // setRotation(int).
        setRotation(scaleForRing(43.5f, containerWidth, ring));
        setPivotX(scaleForRing(27.5f, containerWidth, ring));
        setPivotY(scaleForRing(11.5f, containerWidth, ring));
        setSpeed(scaleForRing(5f, containerWidth, ring));
        // The radius is truncated to int, so 13.02 becomes 13.
        setRadius((int)scaleForRing(4.5f, containerWidth, ring));
        // Opacity is always scaled as for level 0, whatever the level, and is at least 50: at
        // width 1000 the scaled value is 13, so 50 is used.
        setOpacity((int)scaleForRing(4.5f, containerWidth, 0) <= 50 ? 50 : (int)scaleForRing(4.5f, containerWidth, 0));
	}

	/**
	 * Same rebuild as setCenter, but for the container's current width and with radii computed for
	 * 100 pixels less than the bitmap: width 1000 gives an outer radius of 405 (half of 900 is
	 * 450, minus 45) in a 1000 square bitmap.
	 */
	public void drawTargetOnView(int ring) {
		if (this.getImageView() != null) {
            this.getContainer().removeView(this.getImageView());
        }

        if (this.getTargetView() != null) {
            this.getContainer().removeView(this.getTargetView());
        }
        
        int containerWidth = this.getContainer().getWidth();
        
        this.reset();
        
        this.initRingRadii(ring, containerWidth - 100);
        
        Bitmap tempbitmap = Bitmap.createBitmap(containerWidth, containerWidth, Bitmap.Config.ARGB_8888);
        
        float targetCenterX = this.getContainer().getWidth() / 2;
        float targetCenterY = this.getContainer().getHeight() / 2;
        
        this.setShiftX(targetCenterX);
        this.setShiftY(targetCenterY);

        this.drawRings(tempbitmap, ring);

        LayoutParams lp2 = this.imageView2.getLayoutParams();
        lp2.height = containerWidth;
        lp2.width = containerWidth;
        
        this.imageView2.setImageBitmap(tempbitmap);

        this.setImageView(this.imageView2);
	}
	
	/**
	 * Redraws without removing views from the container, with radii for the container width minus
	 * 100 as in drawTargetOnView. The bitmap goes into the current image view when one is set,
	 * keeping its layout size, or else into imageView2 sized to the container width, which then
	 * becomes current.
	 */
	public void drawTargetToView(int ring_level) {
		int containerWidth = this.getContainer().getWidth();
        
        this.reset();
        
        this.initRingRadii(ring_level, containerWidth - 100);
        
        Bitmap tempbitmap = Bitmap.createBitmap(containerWidth, containerWidth, Bitmap.Config.ARGB_8888);
        
        float targetCenterX = this.getContainer().getWidth() / 2;
        float targetCenterY = this.getContainer().getHeight() / 2;
        
        this.setShiftX(targetCenterX);
        this.setShiftY(targetCenterY);

        this.drawRings(tempbitmap, ring_level);
        
        if(this.getImageView() != null) {
        	this.getImageView().setImageBitmap(tempbitmap);
        } else {
        	LayoutParams lp2 = this.imageView2.getLayoutParams();
            lp2.height = containerWidth;
            lp2.width = containerWidth;
            
            this.imageView2.setImageBitmap(tempbitmap);

            this.setImageView(this.imageView2);
        }
	}
}
