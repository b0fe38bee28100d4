/*
 * Feeds a spinner of shots, showing each shot's number in white and a leading placeholder of id 0
 * as a gray prompt. Rows reuse a ViewHolder kept in the view's tag.
 */
package com.galvedex.shooting.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.model.Shots;

import java.util.List;

public class ShotSpinnerAdapter extends BaseAdapter {
		
		private List<Shots> shots ;
		private Context context;
		
		public ShotSpinnerAdapter(Context context, List<Shots> shots ) {
			this.context = context;
			this.shots = shots;

			// first item
			Shots s = new Shots();
			s.setId(0);
			// The caller's list receives the placeholder, so it must be mutable.
			this.shots.add(0, s);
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
			// Ids are row positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View rowView = convertView;
			
			if (rowView == null) {
				// The context must be an Activity, or this cast throws.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				rowView = inflater.inflate(R.layout.row_spinner, parent, false);
				holder = new ViewHolder();
				holder.label = (TextView) rowView;
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			
			// Both branches set text and color, so a recycled row never keeps the other branch's
			// color.
			if(shots.get(position).getId() != 0) {
				// The label is the shot number, not the position or id.
				holder.label.setText(Long.toString(shots.get(position).getShotNo()));
				holder.label.setTextColor(context.getResources().getColor(R.color.white));
			} else {				
				holder.label.setText("Please select shots");
				holder.label.setTextColor(context.getResources().getColor(R.color.gray));
			}
			holder.label.setPadding(10, 10, 10, 10);
			holder.label.setGravity(Gravity.CENTER);			
			return rowView;
		}

		private class ViewHolder {
			private TextView label;
		}
		
	}
