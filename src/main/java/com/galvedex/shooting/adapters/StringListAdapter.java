/*
 * Shows a list of strings, one trimmed string per TextView row, with padding that depends on
 * whether the context is an AddSessionActivity.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.shooting.AddSessionActivity;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private List<String> items;
	private int layoutId;
	private LayoutInflater inflater;
	private Context context;

	public StringListAdapter(Context context, int layoutId, List<String> items) {

		this.items = items;		
		this.layoutId = layoutId;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int location) {
		// Every row reports the same id, 0.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = inflater.inflate(layoutId, null);
		}

		// The font is reapplied to each bound view, recycled or new.
		UiUtils.applyFontRecursively(this.context, view, "open_sans_reg.ttf");
		
		// The layout's root must be a TextView.
		TextView t = (TextView) view;
		
		// Inside AddSessionActivity rows get a 50dp left inset and 20dp on the other sides; in any
		// other context all four sides are 20dp.
		if (context instanceof AddSessionActivity) {
			int square = (int) UiUtils.dpToPixels(context, 20);
			int leftPadding = (int) UiUtils.dpToPixels(context, 50);
			t.setPadding(leftPadding, square, square, square);
		} else {
			int square = (int) UiUtils.dpToPixels(context, 20);
			t.setPadding(square, square, square, square);
		}
	
		// Items must be non-null, since each is trimmed before display.
		t.setText(items.get(position).trim());

		return view;
	}
}
