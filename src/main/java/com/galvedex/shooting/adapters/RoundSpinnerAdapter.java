/*
 * Feeds a spinner of round numbers built from a series list, with a placeholder of id 0 inserted
 * at index 0 and shown as "-". Labels come from the row position, offset by firstNumber when it is
 * non-zero, and rows reuse a ViewHolder kept in the view's tag.
 */
package com.galvedex.shooting.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class RoundSpinnerAdapter extends BaseAdapter {
		
		private Activity activity;
		private List<Series> rounds;
		private int firstNumber;
		
		public RoundSpinnerAdapter(Activity activity, List<Series> rounds, int firstNumber) {
			this.activity = activity;
			this.rounds = rounds;
			this.firstNumber = firstNumber;

			// first item
			Series series = new Series();
			series.setId(0);
			// The caller's list gains this entry, so it must be mutable.
			this.rounds.add(0, series);
		}

		@Override
		public int getCount() {			
			return rounds.size();
		}

		@Override
		public Object getItem(int position) {
			return rounds.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are row positions, not series ids.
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
			
			Context context = activity.getApplicationContext(); 

			UiUtils.applyFontRecursively(context, rowView, "open_sans_reg.ttf");
						
			if (rounds.get(position).getId() == 0) {
				holder.label.setText("-");
			} else {
				// With firstNumber 0, labels are plain positions: 1, 2, 3 for three series.
				if (firstNumber == 0) {
					holder.label.setText(Long.toString(position));
				} else {
					if (getCount() - 1 == 1) {
						holder.label.setText(Integer.toString(firstNumber));
					} else {					
						// Position 1 maps to firstNumber, so firstNumber 5 with three series gives
						// 5, 6, 7; with a single series both branches give 5.
						holder.label.setText(Integer.toString((firstNumber + position) - 1));
					}					
					Log.e("getView", "getView - " + ((firstNumber + position) - 1));
				}
			}
			
			// Padding here is in raw pixels, not dp.
			holder.label.setPadding(10, 10, 10, 10);
			holder.label.setGravity(Gravity.CENTER);			
			return rowView;
		}

		private class ViewHolder {
			private TextView label;
		}
		
	}
