/*
 * Draws a ten-band archery target into a square bitmap and converts touch points into a score and
 * an angle around the target center, and converts scores back into points. configureRings scales
 * nominal radii to an image size and stores them through inherited setters, from setAlpha down to
 * setPivotY, along with a plot point radius. drawRings paints those radii, getReading and scoreFor
 * read them back to score a touch, and radiusForScore with polarToPoint turn a score into a
 * position. The trail point set by clear, setRotation(int) or createBitmap is the center that
 * readings and plots are measured from, so rings must be configured and the trail point placed
 * before readings are taken. The zone argument (0 to 7) selects the outermost ring that is drawn
 * and scored, and other values behave like 0.
 */
package com.lorvivia.target_lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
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
 * Ring radii, trail point, shift, phase and image view live behind inherited getters and setters;
 * this class adds the archery geometry that reads and writes them.
 */
public class ArcheryTargetView extends CircleOverlay {
	/**
	 * Image view that setCenter, drawCenteredTarget and drawTargetInView size and fill; only the
	 * three-argument constructor assigns it, so those methods need that constructor.
	 */
	private ImageView targetImage;
	
	/**
	 * Quadrant or axis label ("first" to "fourth", "+x", "-x", "+y", "-y") written by getReading
	 * for off-center touches; nothing in this class reads it.
	 */
	String zoneName;
	/**
	 * Helper used by getReading for quadrant angles and by polarToPoint for the sine and cosine
	 * offsets.
	 */
	MathUtils trig;
	
	/**
	 * Leaves targetImage null, so setCenter, drawCenteredTarget and drawTargetInView cannot be
	 * used on an instance built this way.
	 */
	public ArcheryTargetView(Context context) {
		super(context);
		trig = new MathUtils();
	}
	
	public ArcheryTargetView(Context context, FrameLayout container, ImageView image) {
		super(context);
		setContainer(container);
		// new Handler() binds to the calling thread's Looper, so this constructor must run on a
		// thread that has one, such as the UI thread.
		setHandler(new Handler());
        this.targetImage = image;
        trig = new MathUtils();
	}

	/**
	 * Score between 10.0 and 10.9 for a distance within the plot point radius.
	 */
	private double ringScore(double distance) {
	    // The plot point radius is split into nine steps, and the distance is expressed in those
	    // steps, divided by ten and rounded to a tenth, then taken from 1. With radius 18 and
	    // distance 12: 12/(18/9) = 6, 6/10 = 0.6, s = 0.4, so the score is 10.4. The distance is
	    // truncated to an int before the test, so a distance equal to the radius gives s = 0 and a
	    // score of 10.0.
	    double s = (int)distance < getRadius() ? (1.0-roundToTenth(((distance/(getRadius()/9.0))/10))) : 0.0;
	    // Very small distances round to 0 and give s = 1.0, which this cap lowers so that the best
	    // in-circle score matches the exact-center 10.9 in getReading.
	    if (s > 0.9) s = 0.9;
	    return (double)(s+10.0);
	}
	
	/** Interpolated score for a distance outside the plot point radius, starting at the given zone. */	
	private double scoreFor(double v, int zone) {
	    // The bands assume radii shrinking from getAlpha through getOffsetX, getOffsetY,
	    // getScaleX, getScaleY, getAngleX, getAngleY, getRotation and getPivotX to getPivotY. A
	    // distance between ring k and the next one inward scores k + 1 plus (outer - v) / (outer -
	    // inner), rounded to a tenth. Case n tests ring n first and returns 0.0 beyond it, so
	    // higher zones have fewer, inner bands only.
	    double s = 0.0;
	    double temp = v;
	    switch (zone)
	    {
	    	case 0: // same as default
	    		if (temp > getAlpha())
	    			return 0.0;
	    		else if (temp <= getAlpha() && temp > getOffsetX())
	    		{
	    			// With rings for a 400-pixel image (getAlpha 180, getOffsetX about 160.2), v =
	    			// 170 gives (180 - 170) / 19.8 ≈ 0.505, rounded to 0.5, for a score of 1.5.
	    			temp = getAlpha() - getOffsetX();
	    	        s =	roundToTenth((double)(getAlpha()-v)/(double)temp) + 1.0;
	    		    return s;
	    		}
	    				
	    		else if (temp <= getOffsetX() && temp > getOffsetY())
	    		{
	    			temp = getOffsetX() - getOffsetY();
	    	        s =	roundToTenth((double)(getOffsetX()-v)/(double)temp) + 2.0; 
	    		    return s;
	    		}
	    		else if (temp <= getOffsetY() && temp > getScaleX())
	    		{
	    			temp = getOffsetY() - getScaleX();
	    	        s =	roundToTenth((double)(getOffsetY()-v)/(double)temp) + 3.0; 
	    		    return s;
	    		}
	    		else if (temp <= getScaleX() && temp > getScaleY())
	    		{
	    	        temp = getScaleX() - getScaleY();
		    	    s =	roundToTenth((double)(getScaleX()-v)/(double)temp) + 4.0; 
		    		return s;  
	       		}
	    		else if (temp <= getScaleY() && temp > getAngleX())
	    		{
	    			temp = getScaleY() - getAngleX();
		    		s =	roundToTenth((double)(getScaleY()-v)/(double)temp) + 5.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleX() && temp > getAngleY())
	    		{
	    			temp = getAngleX() - getAngleY();
		    		s =	roundToTenth((double)(getAngleX()-v)/(double)temp) + 6.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleY() && temp > getRotation())
	    		{
	    			temp = getAngleY() - getRotation();
		    		s =	roundToTenth((double)(getAngleY()-v)/(double)temp) + 7.0;
		    		return s;
	    		}
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	    			temp = getRotation() - getPivotX();
		    		s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0;
		    		return s;
	    		}
	    		else  if (temp <= getPivotX())
	    		{
	    			// The innermost band has no lower bound but uses getPivotX - getPivotY as its
	    			// width, so a distance inside getPivotY gives a fraction above 1. With nominal
	    			// radii 5.5 and 0.5 scaled alike, v = 0 yields 5.5/5 = 1.1 and a score of
	    			// 10.1.
	    			temp = getPivotX() - getPivotY();
		    		s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0;
		    		return s;
	    		}
	    		
				// Reached only when no comparison above holds, as with a NaN distance, which
				// leaves s at 0.0.
				break;
				
	    	// Zone 1 skips the getAlpha band and starts at getOffsetX with base score 2; each
	    	// later case starts one ring further in.
	    	case 1:		    		
	    		if (temp > getOffsetX())
	    			return 0.0;
	    		else if (temp <= getOffsetX() && temp > getOffsetY())
	    		{
	    			temp = getOffsetX() - getOffsetY();
	    	        s =	roundToTenth((double)(getOffsetX()-v)/(double)temp) + 2.0; 
	    		    return s;
	    		}
	    		else if (temp <= getOffsetY() && temp > getScaleX())
	    		{
	    			temp = getOffsetY() - getScaleX();
	    	        s =	roundToTenth((double)(getOffsetY()-v)/(double)temp) + 3.0;
	    		    return s;
	    		}
	    		else if (temp <= getScaleX() && temp > getScaleY())
	    		{
	    			temp = getScaleX() - getScaleY();
		    	    s =	roundToTenth((double)(getScaleX()-v)/(double)temp) + 4.0;
		    		return s;  
	    		}
	    		else if (temp <= getScaleY() && temp > getAngleX())
	    		{
	    			temp = getScaleY() - getAngleX();
		    		s =	roundToTenth((double)(getScaleY()-v)/(double)temp) + 5.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleX() && temp > getAngleY())
	    		{
	    			temp = getAngleX() - getAngleY();
		    		s =	roundToTenth((double)(getAngleX()-v)/(double)temp) + 6.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleY() && temp > getRotation())
	    		{
	    			temp = getAngleY() - getRotation();
		    		s =	roundToTenth((double)(getAngleY()-v)/(double)temp) + 7.0;
		    		return s;
	    		}
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	    			temp = getRotation() - getPivotX();
		    		s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0;
		    		return s;
	    		}
	    		else  if (temp <= getPivotX())
	    		{
	    			temp = getPivotX() - getPivotY();
		    		s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0;
		    		return s;
	    		}
	    			    				    		
				break;
	    	case 2:
	    		if (temp > getOffsetY())
	    			return 0.0;
	    		else if (temp <= getOffsetY() && temp > getScaleX())
	    		{
	    			temp = getOffsetY() - getScaleX();
	    	        s =	roundToTenth((double)(getOffsetY()-v)/(double)temp) + 3.0; 
	    		    return s;
	    		}
	    		else if (temp <= getScaleX() && temp > getScaleY())
	    		{
	    			temp = getScaleX() - getScaleY();
		    	    s =	roundToTenth((double)(getScaleX()-v)/(double)temp) + 4.0;
		    		return s;  
	    		}
	    		else if (temp <= getScaleY() && temp > getAngleX())
	    		{
	    			temp = getScaleY() - getAngleX();
		    		s =	roundToTenth((double)(getScaleY()-v)/(double)temp) + 5.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleX() && temp > getAngleY())
	    		{
	    			temp = getAngleX() - getAngleY();
		    		s =	roundToTenth((double)(getAngleX()-v)/(double)temp) + 6.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleY() && temp > getRotation())
	    		{
	    			temp = getAngleY() - getRotation();
		    		s =	roundToTenth((double)(getAngleY()-v)/(double)temp) + 7.0;
		    		return s;
	    		}
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	    			temp = getRotation() - getPivotX();
		    		s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0;
		    		return s;
	    		}
	    		else  if (temp <= getPivotX())
	    		{
	    			temp = getPivotX() - getPivotY();
		    		s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0;
		    		return s;
	    		}	    
	    		
				break;
	    	case 3:
	    		if (temp > getScaleX())
	    			return 0.0;
	    		else if (temp <= getScaleX() && temp > getScaleY())
	    		{
	    			temp = getScaleX() - getScaleY();
		    	    s =	roundToTenth((double)(getScaleX()-v)/(double)temp) + 4.0;
		    		return s;  
	    		}
	    		else if (temp <= getScaleY() && temp > getAngleX())
	    		{
	    			temp = getScaleY() - getAngleX();
		    		s =	roundToTenth((double)(getScaleY()-v)/(double)temp) + 5.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleX() && temp > getAngleY())
	    		{
	    			temp = getAngleX() - getAngleY();
		    		s =	roundToTenth((double)(getAngleX()-v)/(double)temp) + 6.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleY() && temp > getRotation())
	    		{
	    			temp = getAngleY() - getRotation();
		    		s =	roundToTenth((double)(getAngleY()-v)/(double)temp) + 7.0;
		    		return s;
	    		}
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	    			temp = getRotation() - getPivotX();
		    		s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0;
		    		return s;
	    		}
	    		else  if (temp <= getPivotX())
	    		{
	    			temp = getPivotX() - getPivotY();
		    		s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0;
		    		return s;
	    		}
	    		
				break;
	    	case 4:
	    		if (temp > getScaleY())
	    			return 0.0;
	    		else if (temp <= getScaleY() && temp > getAngleX())
	    		{
	    			temp = getScaleY() - getAngleX();
		    		s =	roundToTenth((double)(getScaleY()-v)/(double)temp) + 5.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleX() && temp > getAngleY())
	    		{
	    			temp = getAngleX() - getAngleY();
		    		s =	roundToTenth((double)(getAngleX()-v)/(double)temp) + 6.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleY() && temp > getRotation())
	    		{
	    			temp = getAngleY() - getRotation();
		    		s =	roundToTenth((double)(getAngleY()-v)/(double)temp) + 7.0;
		    		return s;
	    		}
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	    			temp = getRotation() - getPivotX();
		    		s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0;
		    		return s;
	    		}
	    		else  if (temp <= getPivotX())
	    		{
	    			temp = getPivotX() - getPivotY();
		    		s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0;
		    		return s;
	    		}	    		
	    		
				break;
	    	case 5:
	    		if (temp > getAngleX())
	    			return 0.0;
	    		else  if (temp <= getAngleX() && temp > getAngleY())
	    		{
	    			temp = getAngleX() - getAngleY();
		    		s =	roundToTenth((double)(getAngleX()-v)/(double)temp) + 6.0;
		    		return s;
	    		}
	    		else  if (temp <= getAngleY() && temp > getRotation())
	    		{
	    			temp = getAngleY() - getRotation();
		    		s =	roundToTenth((double)(getAngleY()-v)/(double)temp) + 7.0;
		    		return s;
	    		}
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	    			temp = getRotation() - getPivotX();
		    		s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0;
		    		return s;
	    		}
	    		else  if (temp <= getPivotX())
	    		{
	    			temp = getPivotX() - getPivotY();
		    		s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0;
		    		return s;
	    		}	    		
	    		
				break;
	    	case 6:
	    		if (temp > getAngleY())
	    			return 0.0;
	    		else  if (temp <= getAngleY() && temp > getRotation())
	    		{
	    			temp = getAngleY() - getRotation();
		    		s =	roundToTenth((double)(getAngleY()-v)/(double)temp) + 7.0;
		    		return s;
	    		}
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	    			temp = getRotation() - getPivotX();
		    		s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0;
		    		return s;
	    		}
	    		else  if (temp <= getPivotX())
	    		{
	    			temp = getPivotX() - getPivotY();
		    		s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0;
		    		return s;
	    		}
	    				    		    	    			    	    			    		    	
				break;
	    	// Zone 7 keeps only the bands from getRotation inward, so its lowest nonzero score is
	    	// 8.
	    	case 7:
	    		if (temp > getRotation())
	    			return 0.0;
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	    			temp = getRotation() - getPivotX();
		    		s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0;
		    		return s;
	    		}
	    		else  if (temp <= getPivotX())
	    		{
	    			temp = getPivotX() - getPivotY();
		    		s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0;
		    		return s;
	    		}
	    		    	    		
				break;
	    	
	    	// A zone outside 0 to 7 scores like zone 0, starting at getAlpha.
	    	default:
	    		if (temp > getAlpha())
	    			return 0.0;
	    		else if (temp <= getAlpha() && temp > getOffsetX())
	    		{
	    			temp = getAlpha() - getOffsetX();
	    	        s =	roundToTenth((double)(getAlpha()-v)/(double)temp) + 1.0;
	    		    return s;
	    		}
	    		
	    		if (temp <= getOffsetX() && temp > getOffsetY())
	    		{
	    			temp = getOffsetX() - getOffsetY();
	    	        s =	roundToTenth((double)(getOffsetX()-v)/(double)temp) + 2.0; ;
	    		    return s;
	    		}
	    		else if (temp <= getOffsetY() && temp > getScaleX())
	    		{
	    			temp = getOffsetY() - getScaleX();
		    	    s =	roundToTenth((double)(getOffsetY()-v)/(double)temp) + 3.0; ;
		    		return s;
	    		}
	    		else if (temp <= getScaleX() && temp > getScaleY())
	    		{
	   	        	temp = getScaleX() - getScaleY();
	   	        	s =	roundToTenth((double)(getScaleX()-v)/(double)temp) + 4.0; ;
	   	        	return s;  
	   	        }
	    		else if (temp <= getScaleY() && temp > getAngleX())
	    		{
	   	        	temp = getScaleY() - getAngleX();
	   	        	s =	roundToTenth((double)(getScaleY()-v)/(double)temp) + 5.0; ;
	   	        	return s;
	   	        }
	    		else  if (temp <= getAngleX() && temp > getAngleY())
	    		{
	   	        	temp = getAngleX() - getAngleY();
	   	        	s =	roundToTenth((double)(getAngleX()-v)/(double)temp) + 6.0;
	   	        	return s;
	   	        }
	    		else  if (temp <= getAngleY() && temp > getRotation())
	    		{
	   	        	temp = getAngleY() - getRotation();
	   	        	s =	roundToTenth((double)(getAngleY()-v)/(double)temp) + 7.0; ;
	   	        	return s;
	   	        }
	    		else  if (temp <= getRotation() && temp > getPivotX())
	    		{
	   	        	temp = getRotation() - getPivotX();
	   	        	s =	roundToTenth((double)(getRotation()-v)/(double)temp) + 8.0; ;
	   	        	return s;
	   	        }
	    		else  if (temp <= getPivotX())
	    		{
	   	        	temp = getPivotX() - getPivotY();
	   	        	s =	roundToTenth((double)(getPivotX()-v)/(double)temp) + 9.0; ;
	   	        	return s;
	   	        } 	
				
			}
	    
	    // Only reached after a break, so this returns 0.0.
	    return s;
	}
	
	/**
	 * Scales a ring radius to the image size, relative to the base radius of the zone.
	 */
	private float adjustedRadius(Float rv, int d, int z)
	{
		// The target pixel radius for the zone's base ring is half the image minus a tenth of that
		// half, in integer arithmetic. diff is the percentage by which that target exceeds the
		// base, and rv grows by the same percentage, which comes to rv * (size - tolerance) /
		// base.
		int size = d/2;
		// For d = 400: size 200, tolerance 20, target 180. At zone 0 the base is 45.5 and diff ≈
		// 295.6 percent, so rv 45.5 becomes 180 and rv 4.5 becomes about 17.8.
		int tolerance = (size*10/100);
		double diff = 0;
		
		switch (z)
		{
			// Each zone's base equals the nominal radius that configureRings passes for that
			// zone's outermost ring (45.5 here, down to 10.5 for zone 7). That ring therefore
			// lands at about 90 percent of half the image, and the rings inside it scale in
			// proportion, so higher zones spread fewer rings over the same area.
			default:
				diff = ((double)(size-tolerance) - 45.5);
				diff = 100*diff/45.5;
				return(rv+(rv*(float)diff/100));
				
			case 1:
				diff = ((double)(size-tolerance) - 40.5);
				diff = 100*diff/40.5;
				return(rv+(rv*(float)diff/100));
				
			case 2:
				diff = ((double)(size-tolerance) - 35.5);
				diff = 100*diff/35.5;
				return(rv+(rv*(float)diff/100));

			case 3:
				diff = ((double)(size-tolerance) - 30.5);
				diff = 100*diff/30.5;
				return(rv+(rv*(float)diff/100));
				
			case 4:
				diff = ((double)(size-tolerance) - 25.5);
				diff = 100*diff/25.5;
				return(rv+(rv*(float)diff/100));
				
			case 5:
				diff = ((double)(size-tolerance) - 20.5);
				diff = 100*diff/20.5;
				return(rv+(rv*(float)diff/100));

			case 6:
				diff = ((double)(size-tolerance) - 15.5);
				diff = 100*diff/15.5;
				return(rv+(rv*(float)diff/100));
				
			case 7:
				diff = ((double)(size-tolerance) - 10.5);
				diff = 100*diff/10.5;
				return(rv+(rv*(float)diff/100));
		}
	}
	
	/**
	 * Inverts scoreFor. The integer part picks the band, and the fraction moves inward from that
	 * band's outer ring; the plot point radius is then added back because getReading subtracts it
	 * before scoring. Scores below 1 return -1.0, which polarToPoint turns into null at angle 0.
	 * With getAlpha 180, getOffsetX about 160.2 and radius 17, s = 1.5 gives 180 - 0.5 * 19.8 =
	 * 170.1, plus 17 is 187.1.
	 */
	private double radiusForScore(double s) {
	    if (s < 1.0)
	        return -1.0;
	    double temp, v;
	    if (s >= 1.0 && s < 2.0) {
	        temp = s - 1.0;
	        v = getAlpha() - (temp * (getAlpha()-getOffsetX()));
	    } else if (s >= 2.0 && s < 3.0) {
	        temp = s - 2.0;
	        v = getOffsetX() - (temp * (getOffsetX()-getOffsetY()));
	    } else if (s >= 3.0 && s < 4.0) {
	        temp = s - 3.0;
	        v = getOffsetY() - (temp * (getOffsetY()-getScaleX()));
	    } else if (s >= 4.0 && s < 5.0) {
	        temp = s - 4.0;
	        v = getScaleX() - (temp * (getScaleX()-getScaleY()));
	    } else if (s >= 5.0 && s < 6.0) {
	        temp = s - 5.0;
	        v = getScaleY() - (temp * (getScaleY()-getAngleX()));
	    } else if (s >= 6.0 && s < 7.0) {
	        temp = s - 6.0;
	        v = getAngleX() - (temp * (getAngleX()-getAngleY()));
	    } else if (s >= 7.0 && s < 8.0) {
	        temp = s - 7.0;
	        v = getAngleY() - (temp * (getAngleY()-getRotation()));
	    } else if (s >= 8.0 && s < 9.0) {
	        temp = s - 8.0;
	        v = getRotation() - (temp * (getRotation()-getPivotX()));
	    } else if (s >= 9.0) {
	        // Scores of 9 and above share the last band with no cap, so 10.0 maps to getPivotY and
	        // 10.9 to a negative value before the radius is added.
	        temp = s - 9.0;
	        v = getPivotX() - (temp * (getPivotX()-getPivotY()));
	    } else {
	        // Reached only for NaN, since every other value is caught above; the result is then
	        // just the plot point radius.
	        v = 0.0;
	    }
	    return v + getRadius();
	}
	
	// rounds double to one decimal
	private double roundToTenth(double n)
	{
		// DecimalFormat "#.#" keeps at most one fraction digit using its default HALF_EVEN
		// rounding, so 0.25 becomes 0.2, and the text is parsed back. US symbols keep '.' as the
		// separator so Double.valueOf can parse the result in any device locale.
		return(Double.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(n)));
	}
	
	/**
	 * Converts a score and an angle into a point around the trail center.
	 * @param d Score from which the distance to the center is computed.
	 * @param a Angle in degrees, measured from the +x-axis.
	 * @return an instance of Point2, or null for angle 0 with a negative distance.
	 */
	@Override
	public Point2 polarToPoint(double d, long a)
	{
		Point2 pt = new Point2();
		double dis = radiusForScore(d);
		
		int x = 0;
		int y = 0;

		double hypotenuse = 0;
		
		// convert radius/score into pixel length
		hypotenuse = dis;

		/** There is no opposite side when angle is an increment of 90 degrees. */
		
		switch ((int)a)
		{
			// Angle 0 returns the trail point itself rather than a point along +x. getReading
			// reports angle 0 only for an exact center hit scoring 10.9, so that reading plots
			// back onto the center. This is the only case that returns null; other angles with a
			// negative distance still produce a point.
			case 0: /** Along the +x-axis. */
				if (hypotenuse >= 0.0)
				{
					x = (int)getTrailX();
					y = (int)getTrailY();
				}
				else
					if (hypotenuse < 0.0)
					{
						return null;
					}
					
				break;
				
			// Screen y grows downward, so 90 degrees subtracts from the trail y and 270 adds to
			// it.
			case 90: /** Along the +y-axis. */
				/** Opposite side. */
				int o = (int)hypotenuse;
				x = (int)getTrailX();
				y = (int)(getTrailY()-o);
				
				break;
				
			// The distance is truncated to whole pixels: trail (200, 200) with distance 50.7 at
			// 180 degrees gives (150, 200).
			case 180: /** Along the -x-axis. */
				x = (int)(getTrailX()-(int)hypotenuse);
				y = (int)getTrailY();
				
				break;
				
			case 270: /** Along the -y-axis. */
				
				/** Opposite side. */
				int op = (int)hypotenuse;
				x = (int)getTrailX();
				y = (int)(getTrailY()+op);
				
				break;
				
			// getReading reports touches along +x as 360, so 360, unlike 0, is offset to the
			// right.
			case 360: /** Along the +x-axis. */
				x = (int)(getTrailX()+(int)hypotenuse);
				y = (int)getTrailY();
				
				break;
							
			// opp is the horizontal offset from trig.cosDegrees and adj the vertical one from
			// trig.sinDegrees, both made non-negative and truncated to int. The quadrant tests
			// below supply the signs, subtracting from y for angles above the x-axis.
			default:
				int opp = (int)(hypotenuse*trig.abs(trig.cosDegrees(a)));
				int adj = (int)(hypotenuse*trig.abs(trig.sinDegrees(a)));
				
				if ((a > 0) && (a < 90))
				{
						x=(int)(getTrailX() + opp);
						y=(int)(getTrailY() - adj);
				}
				else if ((a > 90) && (a < 180))
					{
							x=(int)(getTrailX() - opp);
							y=(int)(getTrailY() - adj);
					}
					else if ((a > 180) && (a < 270))
						{
								x=(int)(getTrailX() - opp);
								y=(int)(getTrailY() + adj);
						}
						else if ((a > 270) && (a < 360))
							{
									x=(int)(getTrailX() + opp);
									y=(int)(getTrailY() + adj);
							}
							else
							{
								/** Angle outside 0-360: offsets are not moved to the center. */
								x = opp;
								y = adj;
							}
				
		}
		
		pt.setX(x); pt.setY(y);
		
		return (pt);
	}
	
	/** Centers the trail point on the target image. */
	@Override
	public void clear()
	{
		ImageView imgView = getImageView();
		
		Log.d("getTargetCenterX", "X"+imgView.getDrawable().getBounds().left);
		Log.d("getTargetCenterY", "Y"+imgView.getDrawable().getBounds().top);
		
		// The center is the drawable's left and top bound plus half the view's measured width and
		// height, so it depends on layout having run. getImageView must return a view whose
		// drawable is set. getReading calls this whenever the trail x or y is exactly 0.
		setTrailX(imgView.getDrawable().getBounds().left+(imgView.getWidth()/2));
		setTrailY(imgView.getDrawable().getBounds().top+(imgView.getHeight()/2));

	}
	
	/** Sets the zone and redraws a target centered in the container. */
	@Override
	public void setZoom(int scaleFactor)
	{
		setPhase(scaleFactor);
		// Unlike drawRing(int), this path removes the current views from the container instead of
		// reusing the current image view.
		drawCenteredTarget(scaleFactor);
	}
	
	/** Redraws the target at the given image size, centered in the container. */
	@Override
	public void setCenter(int imageSize, int scaleFactor)
	{
		// getContainer must be set; the registered image view and target view are detached before
		// the redraw.
		if (getImageView() != null)
			getContainer().removeView(getImageView());
		
		if (getTargetView() != null)
			getContainer().removeView(getTargetView());
		
		// reset runs before configureRings, so the radii stored afterwards are the ones left in
		// place.
		reset();
		
		/** Calculate ring values based on current scaling factor and image size. */
		configureRings(scaleFactor, imageSize);
		
		/** Creates a bitmap instance used to draw the target's rings. */
		Bitmap bm = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
    	
        // bitmap center x and y
        setShiftX(getContainer().getWidth()/2); 
        // The shift is the container's center rather than the bitmap's, read from the container's
        // current size, which is 0 before layout.
        setShiftY(getContainer().getHeight()/2);
		
		/** Fill the Bitmap instance with the rings. */
    	drawRings(bm, scaleFactor);
        
        /** Size the target image and show the bitmap. */
        targetImage.getLayoutParams().height = imageSize;
        targetImage.getLayoutParams().width = imageSize;
        targetImage.setImageBitmap(bm);
		
		// save reference to image
		setImageView(targetImage);
	}

	/**
	 * Paints the rings around the bitmap's own center. The switch has no breaks, so it enters at
	 * the selected zone's outermost ring and falls through every smaller one to the center ring:
	 * zone 0 or an unlisted value draws all ten rings, and zone 3 draws the seven from getScaleX
	 * inward. Each call receives the ring radius, two colors, an index from 0 to 9, and the radius
	 * of the next ring outward (0 for the outermost).
	 */
	public void drawRings(Bitmap bitmap, int zoneSelection)
	{
		/** Get the image or bitmap dimension. */
    	int bmw = bitmap.getWidth();
        int bmh = bitmap.getHeight();

        /** Center x and y. */
        int x = bmw/2;
        int y = bmh/2;

        // The canvas draws straight into the passed bitmap, so the caller's bitmap is filled in
        // place.
        Canvas canvas = new Canvas(bitmap);
		
		switch (zoneSelection)
		{
		default:
			/** Black solid outer ring. */
			drawRing(canvas, x, y, (float)(getAlpha()), Color.BLACK, 0, 0.0f, Color.WHITE);
			
		case 1:
			/** Black #1 */
			drawRing(canvas, x, y, (float)(getOffsetX()), Color.BLACK, 1, (float)(getAlpha()), Color.WHITE);
			
		case 2:
			/** Black #2 */
			drawRing(canvas, x, y, (float)(getOffsetY()), Color.BLACK, 2, (float)(getOffsetX()), Color.WHITE);
			
		case 3:
			/** Black #3 */
			drawRing(canvas, x, y, (float)(getScaleX()), Color.BLACK, 3, (float)(getOffsetY()), Color.WHITE);
				
		case 4:
			/** Black #4 */
			drawRing(canvas, x, y, (float)(getScaleY()), Color.BLACK, 4, (float)(getScaleX()), Color.WHITE);
				
		case 5:
			/** Black #5 */
			drawRing(canvas, x, y, (float)(getAngleX()), Color.BLACK, 5, (float)(getScaleY()), Color.WHITE);
				
		case 6:
			/** Black #6 */
			drawRing(canvas, x, y, (float)(getAngleY()), Color.BLACK, 6, (float)(getAngleX()), Color.WHITE);
	
		// Every zone falls through to this case, so the last two rings and the white center ring
		// are drawn for all zones.
		case 7:
			/** Black #7 */
			drawRing(canvas, x, y, (float)(getRotation()), Color.BLACK, 7, (float)(getAngleY()), Color.WHITE);
				
			/** Black #8 */
			drawRing(canvas, x, y, (float)(getPivotX()), Color.BLACK, 8, (float)(getRotation()), Color.WHITE);
				
			/** White center ring. */
			drawRing(canvas, x, y, (float)(getPivotY()), Color.WHITE, 9, (float)(getPivotX()), Color.BLACK);
		}
	}
	
	/**
	 * True when the point is at least the plot point radius inside each edge of a square of the
	 * given size, with bounds included. With size 400 and radius 17, both axes accept 17 to 383.
	 * Unlike isVisibleAt, the image's position is ignored.
	 */
	@Override
	public boolean isInside(int locX, int locY, int size)
	{
		int x, y;
		boolean b = false;
		
		x = y = getRadius();
		int minX = 0+x, minY = 0+y, maxX = size-x, maxY= size-y;
	
	    /** Set boundaries for touch points. */
		if ((locX >= minX) && (locX <= maxX)
			&& (locY >= minY) && (locY <= maxY))
		{
			b = true;
		}
		
	    return (b);
	}
	
	/**
	 * Builds a standalone bitmap and does not touch the container or targetImage. The trail point
	 * is placed at the bitmap's center, so getReading measures touches given in bitmap coordinates
	 * without calling clear.
	 */
	@Override
	public Bitmap createBitmap(int imageSize, int scaleFactor)
	{
		reset();
		
		/** Calculate ring values based on current scaling factor and image size. */
		configureRings(scaleFactor, imageSize);
		
		/** Creates a bitmap instance used to draw the target's rings. */
		Bitmap bm = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);

        // bitmap center x and y
    	float x = bm.getWidth()/2;
    	float y = bm.getHeight()/2;
        setShiftX(x); 
        setShiftY(x);
        
        /** Set trail point coordinates. */
        setTrailX(x);
        setTrailY(y);
        
		/** Fill the Bitmap instance with the rings. */
    	drawRings(bm, scaleFactor);
		
        return (bm);
	}
	
	/** Computes the score and angle of a touch point relative to the target center.
	 * Within the plot point radius the score is between 10.0 and 10.9; outside it is
	 * interpolated from the rings, starting at the given zone. */
	@Override
	public Reading getReading(int x, int y, int scaleFactor)
	{
		/** Default gesture reset point. */
		if (getTrailX() == 0.0f || getTrailY() == 0.0f)
			clear();
		
		/** Center x and y. */
		float xC = getTrailX(), yC = getTrailY();
		
		// xC and yC are floats while the touch is in ints, so the exact-equality tests for the
		// axes and the exact center can match only when the trail holds whole numbers. Otherwise
		// such touches fall into a quadrant branch.
		Reading r = new Reading();
		
		// Both stay 0 unless a branch sets them, and a zero score sends the end of the method down
		// its value-0 path.
		double score = 0;
		int angle = 0;
		
		/** Calculate the length between two points p(x,y) and p(h,k). */
		double distance = ViewUtils.distance(x, y, xC, yC);
			
		/** Outside the plot point radius. */
		if (distance > getRadius())
		{
			// Removing the plot point radius makes scoreFor measure from the plot point's edge,
			// mirroring radiusForScore. With rings for 400 pixels at zone 0 (radius 17, trail at
			// 200,200), a touch at (300, 200) is 100 away and 83 after this step. That lies
			// between getScaleY ≈ 100.9 and getAngleX ≈ 81.1, giving 5 + 0.9 = 5.9 at angle 360.
			distance = distance-getRadius();

			// Angles run anticlockwise on screen from +x and cover 1 to 360. Up-right uses the
			// angle directly, down-right uses 360 minus it, down-left 180 plus it, and up-left 180
			// minus it, each computed from the absolute x and y offsets. A raw 0 up-right becomes
			// 360, which leaves 0 for the exact center.
			if ((x > xC) && (y < yC))
			{
				/** Right side of bitmap, above center y. */
				angle = (trig.angleDegrees((int)(x-xC), (int)(yC-y)));
				if (angle == 0) angle = 360;
				
				// A touch beyond the zone's outermost ring returns at once with value 0 and its
				// angle. Zone 0 checks getAlpha, zone 1 getOffsetX, and so on through zone 7 with
				// getRotation. Other zones skip the check and rely on scoreFor's default, which
				// bounds the touch at getAlpha.
				switch (scaleFactor)
				{
					case 0:
						if (distance > getAlpha())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "first";
						}
					
						break;
	
					case 1:
						if (distance > getOffsetX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "first";
						}
					
						break;
	
					case 2:
						if (distance > getOffsetY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "first";
						}
					
						break;
	
					case 3:
						if (distance > getScaleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);	
						}
						else
						{
							zoneName = "first";
						}
					
						break;
	
					case 4:
						if (distance > getScaleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "first";
						}
					
						break;
	
					case 5:
						if (distance > getAngleX())
						{
							/** Set accuracy reading. */
							r = new Reading();	
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "first";
						}
					
						break;			
		
					case 6:
						
						if (distance > getAngleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "first";
						}
					
						break;
		
					case 7:
						
						if (distance > getRotation())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "first";
						}
					
						break;

					default:
						zoneName = "first";
						break;
				}
				
				/** Set accuracy reading. */
				score = this.scoreFor(distance, scaleFactor);
			}
			else
			if ((x > xC) && (y > yC))
			{
				/** Right side of bitmap, below center y. */
				angle = 360-(trig.angleDegrees((int)(x-xC), (int)(y-yC)));
				
				switch (scaleFactor)
				{
					case 0:
						if (distance > getAlpha())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "fourth";
						}
					
						break;
	
					case 1:
						if (distance > getOffsetX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "fourth";
						}
					
						break;
	
					case 2:
						if (distance > getOffsetY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "fourth";
						}
					
						break;
	
					case 3:
						if (distance > getScaleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "fourth";
						}
					
						break;
	
					case 4:
						if (distance > getScaleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "fourth";
						}
					
						break;
	
					case 5:
						if (distance > getAngleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "fourth";
						}
					
						break;		
	
					case 6:
						if (distance > getAngleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "fourth";
						}
					
						break;
	
					case 7:
						if (distance > getRotation())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "fourth";
						}
					
						break;

					default:
						zoneName = "fourth";
						break;
				}
				
				/** Set accuracy reading. */
				score = scoreFor(distance, scaleFactor);
			}
			else
			if ((x < xC) && (y > yC))
			{
				/** Left side of bitmap, below center y. */
				angle = 180+(trig.angleDegrees((int)(xC-x), (int)(y-yC)));

				switch (scaleFactor)
				{
					case 0:
						if (distance > getAlpha())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "third";
						}
					
						break;
	
					case 1:
						if (distance > getOffsetX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "third";
						}
					
						break;
	
					case 2:
						if (distance > getOffsetY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "third";
						}
					
						break;
	
					case 3:
						if (distance > getScaleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
						
							return(r);
						}
						else
						{
							zoneName = "third";
						}
					
						break;
	
					case 4:
						if (distance > getScaleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "third";
						}
					
						break;
	
					case 5:
						if (distance > getAngleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "third";
						}
					
						break;			
	
					case 6:
						if (distance > getAngleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "third";
						}
					
						break;
					
					case 7:
						if (distance > getRotation())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "third";
						}
					
						break;

					default:
						zoneName = "third";
						break;
				}
				
				/** Set accuracy reading. */
				score = scoreFor(distance, scaleFactor);
			}
			else
			if ((x < xC) && (y < yC))
			{
				/** Left side of bitmap, above center y. */
				angle = (180-trig.angleDegrees((int)(xC-x), (int)(yC-y)));
				// Here zoneName is set before the switch, which has no default, so zones outside 0
				// to 7 go straight to scoreFor.
				zoneName = "second";

				switch (scaleFactor)
				{
					case 0:
						if (distance > getAlpha())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "second";
						}
					
						break;
	
					case 1:
						if (distance > getOffsetX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "second";
						}
					
						break;
	
					case 2:
						if (distance > getOffsetY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "second";
						}
					
						break;
	
					case 3:
						if (distance > getScaleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "second";
						}
					
						break;
	
					case 4:
						if (distance > getScaleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "second";
						}
					
						break;
	
					case 5:
						if (distance > getAngleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "second";
						}
					
						break;			
	
					case 6:
						if (distance > getAngleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "second";
						}
					
						break;
	
					case 7:
						if (distance > getRotation())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						else
						{
							zoneName = "second";
						}
					
						break;
		
				}
				
				/** Set accuracy reading. */
				score = scoreFor(distance, scaleFactor);
			}
			else
			if ((x == xC) && (y > yC))
			{
				/** Along -y-axis. */
				angle = 270; 
				// On an axis the angle is fixed and the switch only checks the outer bound; it has
				// no default, so zoneName is set beforehand.
				zoneName = "-y";

				switch (scaleFactor)
				{
					case 0:
						if (distance > getAlpha())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 1:
						if (distance > getOffsetX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 2:
						if (distance > getOffsetY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 3:
						if (distance > getScaleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 4:
						if (distance > getScaleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 5:
						if (distance > getAngleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;			
	
					case 6:
						if (distance > getAngleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
		
					case 7:
						if (distance > getRotation())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
		
				}
				
				/** Set accuracy reading. */
				score = scoreFor(distance, scaleFactor);
			}
			else
			if ((x == xC) && (y < yC))
			{
				/** Along +y-axis. */
				angle = 90;
				zoneName = "+y";

				switch (scaleFactor)
				{
					case 0:
						if (distance > getAlpha())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 1:
						if (distance > getOffsetX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 2:
						if (distance > getOffsetY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 3:
						if (distance > getScaleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
					
							return(r);
						}
						
						break;
	
					case 4:
						if (distance > getScaleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 5:
						if (distance > getAngleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;			
	
					case 6:
						if (distance > getAngleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
		
					case 7:
						if (distance > getRotation())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
		
				}
				
				/** Set accuracy reading. */
				score = scoreFor(distance, scaleFactor);
			}
			else
			if ((x < xC) && (y == yC))
			{
				/** Along -x-axis. */
				angle = 180;
				zoneName = "-x";

				switch (scaleFactor)
				{
					case 0:
						if (distance > getAlpha())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 1:
						if (distance > getOffsetX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 2:
						if (distance > getOffsetY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 3:
						if (distance > getScaleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 4:
						if (distance > getScaleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 5:
						if (distance > getAngleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
					
							return(r);
						}
						
						break;			
	
					case 6:
						if (distance > getAngleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
			
					case 7:
						if (distance > getRotation())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
			
				}
				
				/** Set accuracy reading. */
				score = scoreFor(distance, scaleFactor);
			}
			else
			if ((x > xC) && (y == yC))
			{
				/** Along +x-axis. */
				angle = 360; // or 0.
				// 360 rather than 0 is reported because polarToPoint offsets 360 to the right but
				// maps 0 to the center.
				zoneName = "+x";

				switch (scaleFactor)
				{
					case 0:
						if (distance > getAlpha())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
					
							return(r);
						}
						
						break;
	
					case 1:
						if (distance > getOffsetX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 2:
						if (distance > getOffsetY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 3:
						if (distance > getScaleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 4:
						if (distance > getScaleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
	
					case 5:
						if (distance > getAngleX())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;			
	
					case 6:
						if (distance > getAngleY())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
		
					case 7:
						if (distance > getRotation())
						{
							/** Set accuracy reading. */
							r = new Reading();
							r.setValue(0);
							r.setLevel(angle);
							
							return(r);
						}
						
						break;
		
				}
				
				/** Set accuracy reading. */
				score = scoreFor(distance, scaleFactor);
			}
		}
		else
		{
			/** Touch point exactly at the center. */
			if ((xC == x) && (yC == y))
			{
				// An exact center hit scores 10.9 at angle 0 directly and leaves zoneName
				// unchanged.
				score = 10.9;
				angle = 0;
			}
			else
			{
				// Inside the plot point the full distance goes to ringScore without subtracting
				// the radius, so each of these branches scores from 10.0 to 10.9.
				if ((x > xC) && (y < yC))
				{
					angle = (trig.angleDegrees((int)(x-xC), (int)(yC-y)));
					if (angle == 0) angle = 360;
					zoneName = "first";
					score = ringScore(distance);
				}
				else
					if ((x > xC) && (y > yC))
					{
						angle = 360-(trig.angleDegrees((int)(x-xC), (int)(y-yC)));
						zoneName = "fourth";
						score = ringScore(distance);
					}
					else
					 if ((x < xC) && (y > yC))
					 {
						angle = 180+(trig.angleDegrees((int)(xC-x), (int)(y-yC)));
						zoneName = "third";
						score = ringScore(distance);
					 }
					 else
						 if ((x < xC) && (y < yC))
						 {
							angle = (180-trig.angleDegrees((int)(xC-x), (int)(yC-y)));
							zoneName = "second";
							score = ringScore(distance);
						 }
						 else
							 if ((x == xC) && (y > yC))
							 {
								angle = 270;
								zoneName = "-y"; // x is unchanging
								score = ringScore(distance);
							 }
							 else
								 if ((x == xC) && (y < yC))
								 {
									angle = 90;
									zoneName = "+y"; // x is unchanging
									score = ringScore(distance);
								 }
								 else
									 if ((x < xC) && (y == yC))
									 {
										angle = 180;
										zoneName = "-x"; // y is unchanging
										score = ringScore(distance);
									 }
									 else
										 if ((x > xC) && (y == yC))
										 {
											angle = 360; // or 0
											zoneName = "+x"; // y is unchanging
											score = ringScore(distance);
										 }
				
			}
		}
			
		// ringScore never returns below 10, so only scoreFor results take the zero path. Those
		// touches get a fresh Reading holding value 0 and the computed angle.
		if (score > 0.0)
		{
			r.setLevel(angle);
			r.setValue(score);
			
			return(r);
		}
		else
		{
			r = new Reading();
			
			r.setLevel(angle);
			r.setValue(0.0);
		}
	
		return (r);
	}
	
	/** Centers the trail point on the target image using the given image size. */
	@Override
	public void setRotation(int imageSize)
	{	
		ImageView imgView = getImageView();
		
		Log.d("getTargetCenterX", "X"+imgView.getDrawable().getBounds().left);
		Log.d("getTargetCenterY", "Y"+imgView.getDrawable().getBounds().top);

		// Matches clear, except the offset is half imageSize on both axes rather than half the
		// view's measured width and height.
		setTrailX(imgView.getDrawable().getBounds().left+(imageSize/2));
		setTrailY(imgView.getDrawable().getBounds().top+(imageSize/2));
	}
	
	/** Sets the zone and redraws the target in the current view. */
	@Override
	public void drawRing(int scaleFactor)
	{
		/** Current scaling factor. */
		setPhase(scaleFactor);
		
		// This reuses the current image view through drawTargetInView instead of removing views as
		// setZoom does.
		drawTargetInView(scaleFactor);
	}
	
	/**
	 * Checks the touch against the image view's getX/getY position and its size, inset by the plot
	 * point radius on each side, with bounds included. An image at (10, 20) of 400 by 400 with
	 * radius 17 accepts x from 27 to 393 and y from 37 to 403.
	 */
	@Override
	public boolean isVisibleAt(int x, int y) 
	{	
		/** Set view bounds for touch points. */
		int minX = getRadius();
		int minY = getRadius();
		int maxX = ((int)getImageView().getX())+getImageView().getWidth()-getRadius();
		int maxY = ((int)getImageView().getY())+getImageView().getHeight()-getRadius();

		return (x >= (((int)getImageView().getX())+minX) && x <= maxX 
				&& y >= (((int)getImageView().getY())+minY) && y <= maxY);
	}
	
	/**
	 * Nominal radii fall in steps of 5 from 45.5 (setAlpha) to 0.5 (setPivotY), each scaled by
	 * adjustedRadius. The switch has no breaks, so it enters at the zone's outermost ring and
	 * falls through; zone 3 leaves the three outer values unassigned here. Because adjustedRadius
	 * scales by the zone's base, the same nominal radius grows with the zone: at 400 pixels, 10.5
	 * becomes about 41.5 at zone 0 but 180 at zone 7, and the plot point radius is 17 at zone 0
	 * but 26 at zone 3.
	 */
	public void configureRings(int level, int imageSize)
	{	
		/** Scale each ring radius to the image size. Rings from the selected
		 * zone inward are set; the innermost rings are always set. */
		switch (level)
		{
			default:
				setAlpha(adjustedRadius(Float.valueOf((float)45.5), imageSize, level));
				
			case 1:
				setOffsetX(adjustedRadius(Float.valueOf((float)40.5), imageSize, level));
				
			case 2:
				setOffsetY(adjustedRadius(Float.valueOf((float)35.5), imageSize, level));
				
			case 3:
				setScaleX(adjustedRadius(Float.valueOf((float)30.5), imageSize, level));
			
			case 4:
				setScaleY(adjustedRadius(Float.valueOf((float)25.5), imageSize, level));
			
			case 5:
				setAngleX(adjustedRadius(Float.valueOf((float)20.5), imageSize, level));
				
			case 6:
				setAngleY(adjustedRadius(Float.valueOf((float)15.5), imageSize, level));
		
			case 7:
				// adjustedRadius returns a float, so this resolves to the setRotation(float)
				// overload, not the setRotation(int) in this class that moves the trail point.
				setRotation(adjustedRadius(Float.valueOf((float)10.5), imageSize, level));
				
				setPivotX(adjustedRadius(Float.valueOf((float)5.5), imageSize, level));
				
				setPivotY(adjustedRadius(Float.valueOf((float)0.5), imageSize, level));
		}
		
		/** Plot point default radius. */
		setRadius((int)adjustedRadius(Float.valueOf(4.5f), imageSize, level));
		
		/** Overlay opacity. */
		int o = (int)adjustedRadius(Float.valueOf(4.5f), imageSize, 0);
		// Opacity is always scaled as zone 0, so it depends only on image size: 400 pixels gives
		// 4.5 × 180 / 45.5 ≈ 17, raised to the floor of 50.
		setOpacity(o > 50 ? o : 50);
	}

	/** Redraws the target in a new bitmap as wide as the container, centered in it. */
	public void drawCenteredTarget(int scaleFactor)
	{
		// Both current views are detached from the container first, as in setCenter.
		if (getImageView() != null)
			getContainer().removeView(getImageView());
		
		if (getTargetView() != null)
			getContainer().removeView(getTargetView());
		
		// Rings are configured for 100 pixels less than the container width while the bitmap spans
		// the full width. With a 500-pixel container, the outer ring reaches about 180 pixels from
		// a center at 250. A container width of 0 makes Bitmap.createBitmap throw.
		reset();
		
		/** Width of the container. */
		int containerWidth = getContainer().getWidth();
		
		/** Calculate ring values based on current scaling factor and image size. */
		configureRings(scaleFactor, containerWidth-100);
		
		/** Creates a bitmap instance used to draw the target's rings. */
		Bitmap bm = Bitmap.createBitmap(containerWidth, containerWidth, Bitmap.Config.ARGB_8888);
    	
        // bitmap center x and y
        setShiftX(getContainer().getWidth()/2); 
        setShiftY(getContainer().getHeight()/2);
		
		/** Fill the Bitmap instance with the rings. */
    	drawRings(bm, scaleFactor);
        
        /** Size the target image and show the bitmap. */
        targetImage.getLayoutParams().height = containerWidth;
        targetImage.getLayoutParams().width = containerWidth;
        targetImage.setImageBitmap(bm);
		
		// save reference to image
		setImageView(targetImage);
	}

	/**
	 * Uses the same ring and bitmap setup as drawCenteredTarget but removes nothing from the
	 * container. A registered image view just has its bitmap swapped; otherwise targetImage is
	 * sized to the container width, filled and registered.
	 */
	public void drawTargetInView(int scaleFactor)
	{	
		/** Width of the container. */
		int containerWidth = getContainer().getWidth();
		
		reset();

		/** Calculate ring values based on current scaling factor and image size. */
		configureRings(scaleFactor, containerWidth-100);
		
		/** Creates a bitmap instance used to draw the target's rings. */
		Bitmap bm = Bitmap.createBitmap(containerWidth, containerWidth, Bitmap.Config.ARGB_8888);
    	
        // bitmap center x and y
        setShiftX(getContainer().getWidth()/2); 
        setShiftY(getContainer().getHeight()/2);
		
		/** Fill the Bitmap instance with the rings. */
    	drawRings(bm, scaleFactor);
    	
		// A registered image view keeps its current size; only the first draw resizes targetImage.
		if (getImageView() != null)
			getImageView().setImageBitmap(bm);
		else
		{
	        /** Size the target image and show the bitmap. */
	        targetImage.getLayoutParams().height = containerWidth;
	        targetImage.getLayoutParams().width = containerWidth;
	        targetImage.setImageBitmap(bm);
			
			// save reference to image
			setImageView(targetImage);
		}
	}
}
