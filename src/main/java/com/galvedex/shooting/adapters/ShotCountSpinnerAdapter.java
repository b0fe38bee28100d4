/*
 * Feeds a spinner of shot counts, with a placeholder of id 0 inserted first and shown as "-". Each
 * other row is labelled from its position, shifted so that position 1 shows firstNumber when
 * firstNumber is non-zero, and rows reuse a ViewHolder stored in the view's tag.
 */
package com.galvedex.shooting.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.model.Shots;

import java.util.List;

public class ShotCountSpinnerAdapter extends BaseAdapter {
		
		private List<Shots> shots ;
		private Activity activity;
		private int firstNumber;
		
		public ShotCountSpinnerAdapter(Activity activity, List<Shots> shots, int firstNumber ) {
			this.activity = activity;
			this.shots = shots;
			this.firstNumber = firstNumber;
	
			// first item is always 0
			Shots sp = new Shots();
			sp.setId(0);
			// This changes the caller's list, which must be mutable.
			this.shots.add(0, sp);
			
		}

		@Override
		public int getCount() {			
			return shots.size();
		}

		@Override
		public Object getItem(int position) {
			return shots.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id of a row is its position.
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
			
			if (shots.get(position).getId() == 0) {
				holder.label.setText("-");
			} else {
				
				if (firstNumber == 0) {
					// With firstNumber 0, the labels run 1, 2, 3 for three entries.
					holder.label.setText(Long.toString(position));					
				} else {
					
					// Exactly one real entry shows firstNumber itself.
					if (getCount() - 1 == 1) {
						holder.label.setText(Integer.toString(firstNumber));
					} else {					
						// For firstNumber 10 and three entries this gives 10, 11, 12.
						holder.label.setText(Integer.toString((firstNumber + position) - 1));
					}					
					Log.e("getView", "getView - " + firstNumber);
				}
			}
			
			holder.label.setPadding(10, 10, 10, 10);
			holder.label.setGravity(Gravity.CENTER);			
			return rowView;
		}

		private class ViewHolder {
			private TextView label;
		}
		
	}
