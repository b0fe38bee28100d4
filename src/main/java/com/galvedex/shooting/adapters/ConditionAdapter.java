/*
 * Supplies shooting conditions to a list or spinner, with a placeholder of id 0 inserted first
 * that prompts for a selection. getView binds each entry to one TextView, choosing prompt text by
 * id and setting padding and a string tag of the id.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.shooting.model.ShootingCondition;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class ConditionAdapter extends BaseAdapter {
	
	private List<ShootingCondition> conditions;
	private int layoutId;
	private LayoutInflater inflater;
	private Context context;

	public ConditionAdapter(List<ShootingCondition> conditions, int layoutId, Context context) {
		this.conditions = conditions;
		this.layoutId = layoutId;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ShootingCondition condition = new ShootingCondition();
		condition.setId(0);
		// The caller's list itself gains this entry, so it must be mutable, and each construction
		// over the same list inserts another.
		this.conditions.add(0, condition);	
	}

	@Override
	public int getCount() {
		return conditions.size();
	}

	@Override
	public ShootingCondition getItem(int location) {
		return conditions.get(location);
	}

	@Override
	public long getItemId(int location) {
		return conditions.get(location).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = inflater.inflate(layoutId, parent, false);
		}

		UiUtils.applyFontRecursively(context, view, "open_sans_reg.ttf");
		
		// The layout's root view must be a TextView for this cast to succeed.
		TextView tv = (TextView) view;
		ShootingCondition condition = conditions.get(position);		
		
		if (condition.getId() == 0) {
			tv.setText("Please select Condition");
		} else {
			
			// A null or empty condition keeps the view's current text.
			if (condition.getCondition() != null && !condition.getCondition().isEmpty()){
				tv.setText(condition.getCondition().trim());
			}
		}
		
		// Padding is 50dp on the left and 20dp on the other sides, converted to pixels and
		// truncated to whole pixels.
		int square = (int) UiUtils.dpToPixels(context, 20);
		int leftPadding = (int) UiUtils.dpToPixels(context, 50);
		tv.setPadding(leftPadding, square, square, square);
		tv.setTag(Long.toString(condition.getId()));
		
		return view;
	}

}
