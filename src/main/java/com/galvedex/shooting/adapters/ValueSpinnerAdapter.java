/*
 * Feeds a spinner of numeric values, inserting -1 at index 0 as a placeholder shown as "-" and
 * showing every other value through Double.toString. Rows reuse a ViewHolder stored in the view's
 * tag.
 */
package com.galvedex.shooting.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.app.shooting.R;

import java.util.List;

public class ValueSpinnerAdapter extends BaseAdapter {
		
		private List<Double> values;
		private Activity activity;
		
		public ValueSpinnerAdapter(Activity activity, List<Double> values ) {
			this.activity = activity;
			this.values = values;
			// The caller's list gains the -1, so it must be mutable.
			this.values.add(0, -1d);	// first item
		}

		@Override
		public int getCount() {			
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View rowView = convertView;
			
			if (rowView == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.row_spinner, parent, false);
				holder = new ViewHolder();
				holder.label = (TextView) rowView;
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			
			// The stored Double is unboxed and compared numerically, so any value equal to -1, not
			// only the inserted one, shows "-".
			if(values.get(position) == -1) {
				holder.label.setText("-");
			} else {
				// Double.toString keeps a decimal part, so 10 shows as "10.0" and 2.5 as "2.5".
				holder.label.setText(Double.toString(values.get(position)));
			}
			holder.label.setPadding(10, 10, 10, 10);
			holder.label.setGravity(Gravity.CENTER);			
			return rowView;
		}

		private class ViewHolder {
			private TextView label;
		}
		
	}
