/*
 * Shows the wind controls in a PopupWindow placed just above an anchor view: a flag image, an
 * on/off switch, an angle seek bar and an angle label. The constructor sets up the window and
 * inflates the layout once, and the getters hand the widgets to callers for wiring. On each call,
 * show() measures the content and places it so its bottom meets the anchor's top and its left edge
 * matches the anchor's left. It also shifts the down arrow over the anchor's centre.
 * WindPopupDismissTouchListener closes the window when a touch lands outside it.
 */
package com.galvedex.shooting.datepicker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.util.UiUtils;

public class WindPopup {
	/**
	 * Package-visible so WindPopupDismissTouchListener can close it.
	 */
	PopupWindow popupWindow;
	private View content;
	private View anchor;
	private Context context;
	private ImageView flagImage;
	private SeekBar angleSeekBar;
	private Switch windSwitch;
	private TextView angleText;

	public WindPopup(View anchor) {

		this.anchor = anchor;
		this.context = this.anchor.getContext();

		popupWindow = new PopupWindow(this.anchor.getContext());
		// Outside touches reach this interceptor as ACTION_OUTSIDE only because
		// setOutsideTouchable is enabled below.
		popupWindow.setTouchInterceptor(new WindPopupDismissTouchListener(this));

		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(this.context.getResources()
				.getDrawable(android.R.color.transparent));

		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		this.content = createContentView();
		popupWindow.setContentView(this.content);
	}

	private View createContentView() {

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.sick_bar_switch_image, null);

		if (contentView != null) {
			
			
			UiUtils.applyFontRecursively(this.context, contentView, "open_sans_reg.ttf");
			
			this.flagImage = (ImageView) contentView.findViewById(R.id.iv_flag);
			this.windSwitch = (Switch) contentView.findViewById(R.id.swt_wind_on_off);
			this.angleSeekBar = (SeekBar) contentView.findViewById(R.id.sb_flag_angle);
			// The seek bar starts disabled, and this class never enables it itself.
			this.angleSeekBar.setEnabled(false);
			this.angleText = (TextView) contentView.findViewById(R.id.tv_flag_angle);
		}

		return contentView;
	}

	/**
	 * Each getter returns null when inflation yielded no view, because the fields are then never
	 * assigned.
	 */
	public ImageView getFlagImage() {
		return this.flagImage;
	}
	
	public SeekBar getAngleSeekBar() {
		return this.angleSeekBar;
	}	
	
	public Switch getWindSwitch() {
		return this.windSwitch;
	}	

	public TextView getAngleText() {
		return this.angleText;
	}	
		
	public void show() {

		int[] locationOfAnchor = new int[2];

		this.anchor.getLocationOnScreen(locationOfAnchor);

		this.content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.content.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The measured height is needed to lift the popup above the anchor.
		int popupHeight = this.content.getMeasuredHeight();
		
		ImageView ivDown = (ImageView)this.content.findViewById(R.id.iv_down_arrow);
		ivDown.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ivDown.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		int imgeWidth = ivDown.getMeasuredWidth();
		
		ivDown.setColorFilter(this.context.getResources().getColor(R.color.levender), PorterDuff.Mode.MULTIPLY);
		// For an anchor 120 wide and an arrow 24 wide, the padding is 60 minus 12, which is 48, so
		// the arrow's centre sits at 60.
		int horizontalPadding = (anchor.getWidth() / 2) - (imgeWidth / 2);
		ivDown.setPadding(horizontalPadding, 0, 0, 0);

		int startX = locationOfAnchor[0];
		// With the anchor's top at 900 and content 250 high, the popup starts at 650 and its lower
		// edge touches the anchor.
		int startY = locationOfAnchor[1] - popupHeight;

		popupWindow.showAtLocation(this.anchor, Gravity.NO_GRAVITY, startX,
				startY);
	}

}
