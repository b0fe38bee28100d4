/*
 * Shows a zoom seek bar in a PopupWindow that opens directly above an anchor view. The constructor
 * prepares the window and inflates the content once, and callers reach the seek bar through
 * getZoomSeekBar. On each call, show() measures the content to place the popup with its bottom at
 * the anchor's top and its left at the anchor's left. It also pads the down arrow over the
 * anchor's middle. ZoomPopupDismissTouchListener closes the popup on outside touches.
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

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.util.UiUtils;

public class ZoomPopup {
	/**
	 * Package-visible so ZoomPopupDismissTouchListener can dismiss it.
	 */
	PopupWindow popupWindow;
	private View content;
	private View anchor;
	private Context context;
	private SeekBar zoomSeekBar;

	public ZoomPopup(View anchor) {

		this.anchor = anchor;
		this.context = this.anchor.getContext();

		popupWindow = new PopupWindow(this.anchor.getContext());
		// With outside touches enabled below, this interceptor gets ACTION_OUTSIDE events and
		// closes the window.
		popupWindow.setTouchInterceptor(new ZoomPopupDismissTouchListener(this));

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
		View contentView = inflater.inflate(R.layout.zoom_controller, null);

		if (contentView != null) {
			UiUtils.applyFontRecursively(this.context,contentView, "open_sans_reg.ttf");
			// zoomSeekBar stays null if inflation yields no view.
			this.zoomSeekBar = (SeekBar) contentView.findViewById(R.id.sb_max_zoom);		
		}
		
		return contentView;
	}

	public SeekBar getZoomSeekBar() {
		
		return this.zoomSeekBar;
	}	

	public void show() {

		int[] locationOfAnchor = new int[2];

		this.anchor.getLocationOnScreen(locationOfAnchor);

		this.content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.content.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The height is read here because the popup is positioned above the anchor.
		int popupHeight = this.content.getMeasuredHeight();
		
		ImageView ivDown = (ImageView)this.content.findViewById(R.id.iv_down_arrow);
		ivDown.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ivDown.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int imgeWidth = ivDown.getMeasuredWidth();
		
		ivDown.setColorFilter(this.context.getResources().getColor(R.color.levender), PorterDuff.Mode.MULTIPLY);
		// An anchor 80 wide and an arrow 16 wide give a padding of 32, so the arrow's centre lands
		// at 40.
		int horizontalPadding = (anchor.getWidth() / 2) - (imgeWidth / 2);
		ivDown.setPadding(horizontalPadding, 0, 0, 0);

		int startX = locationOfAnchor[0];
		// An anchor top at 600 with content 200 high gives a start y of 400.
		int startY = locationOfAnchor[1] - popupHeight;

		popupWindow.showAtLocation(this.anchor, Gravity.NO_GRAVITY, startX,startY);
	}
}
