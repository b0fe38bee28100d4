/*
 * Supplies shooting ranges to a list or spinner, putting a placeholder of id 0 ahead of them that
 * prompts for a selection. getView binds each entry to one TextView, showing the prompt for id 0
 * or the trimmed name otherwise, then sets padding and tags the view with the id as a string.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.shooting.model.ShootingRange;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class RangeAdapter extends BaseAdapter {
	
	private List<ShootingRange> ranges;
	private int layoutId;
	private LayoutInflater inflater;
	private Context context;

	public RangeAdapter(List<ShootingRange> ranges, int layoutId, Context context) {
		this.ranges = ranges;
		this.layoutId = layoutId;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ShootingRange range = new ShootingRange();
		range.setId(0);
		// The caller's list is changed in place, so it must be mutable.
		this.ranges.add(0, range);	// first item
	
	}

	@Override
	public int getCount() {
		return ranges.size();
	}

	@Override
	public ShootingRange getItem(int location) {
		return ranges.get(location);
	}

	@Override
	public long getItemId(int location) {
		return ranges.get(location).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = inflater.inflate(layoutId, parent, false);
		}

		UiUtils.applyFontRecursively(context, view, "open_sans_reg.ttf");	
		
		TextView tv = (TextView) view;
		
		ShootingRange range = ranges.get(position);		
		
		// Any range whose id is 0 shows the prompt, not only the inserted placeholder.
		if (range.getId() == 0) {
			tv.setText("Please select Range");
		} else {
			
			// A null or empty name keeps the text the view already had.
			if (range.getName() != null && !range.getName().isEmpty()){
				tv.setText(range.getName().trim());
			}
		}
		int square = (int) UiUtils.dpToPixels(context, 20);
		int leftPadding = (int) UiUtils.dpToPixels(context, 50);
		tv.setPadding(leftPadding, square, square, square);
		tv.setTag(Long.toString(range.getId()));
		return view;
	}

}
