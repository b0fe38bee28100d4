/*
 * Shows Discipline entries as TextView rows behind a leading "Please select discipline" prompt.
 * The constructor inserts a placeholder with id 0 at the front of the caller's list. getView then
 * shows the prompt for id 0 and the untrimmed name otherwise, and sets each row's tag to its id as
 * a string. Padding depends on which Context created the adapter.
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

public class DisciplineDefaultAdapter extends BaseAdapter {

   private List<com.galvedex.shooting.model.Discipline> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;

   public DisciplineDefaultAdapter(Context context, int layoutResourceId, List<com.galvedex.shooting.model.Discipline> listItems) {
      items = listItems;
      layoutResId = layoutResourceId;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;

      com.galvedex.shooting.model.Discipline dummyItem = new com.galvedex.shooting.model.Discipline();
      dummyItem.setId(0);
      // The list is modified in place, so real entries start at position 1, and each further
      // construction on the same list adds another placeholder.
      items.add(0, dummyItem);
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public com.galvedex.shooting.model.Discipline getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return items.get(position).getId();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      if (convertView==null) {
         // inflate the layout
         convertView = inflater.inflate(layoutResId, null);
      }

      UiUtils.applyFontRecursively(context, convertView, "open_sans_reg.ttf");
      TextView tv = ((TextView)convertView);
      com.galvedex.shooting.model.Discipline discipline = items.get(position);
      // Unlike the ammunition adapter, the name is not trimmed here. getName is skipped for id 0,
      // so the placeholder needs no name.
      tv.setText(discipline.getId()==0 ? "Please select discipline" : discipline.getName());
      // Inside AddSessionActivity the left padding is 50 dp instead of 20 dp; the other three
      // sides are 20 dp in both cases.
      if (context instanceof AddSessionActivity) {
         int pixels = (int) UiUtils.dpToPixels(context, 20);
         tv.setPadding((int) UiUtils.dpToPixels(context, 50), pixels, pixels, pixels);
      } else {
         int pixels = (int) UiUtils.dpToPixels(context, 20);
         tv.setPadding(pixels, pixels, pixels, pixels);
      }
      tv.setTag(Long.toString(discipline.getId()));
      return convertView;
   }

}
