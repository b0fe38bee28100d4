/*
 * Shows Ammunition entries as plain TextView rows behind a leading "Please select ammunition"
 * prompt. The constructor inserts a placeholder with id 0 at index 0 of the list it is given.
 * getView then shows the prompt for any entry whose id is 0 and the trimmed name otherwise, with
 * the id as the row's tag.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class AmmunitionDefaultAdapter extends BaseAdapter {

   private List<com.galvedex.shooting.model.Ammunition> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;

   public AmmunitionDefaultAdapter(Context context, int layoutResourceId, List<com.galvedex.shooting.model.Ammunition> listItems) {
      items = listItems;
      layoutResId = layoutResourceId;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;

      com.galvedex.shooting.model.Ammunition dummyItem = new com.galvedex.shooting.model.Ammunition();
      dummyItem.setId(0);
      // The caller's list is changed in place, so position 0 is the prompt and every real entry
      // moves down by one. Building a second adapter on the same list adds a second placeholder.
      items.add(0, dummyItem);
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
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
      com.galvedex.shooting.model.Ammunition ammunition = items.get(position);
      // The ternary calls getName only for nonzero ids, so the placeholder's name is never read. A
      // real entry with id 0 would also show the prompt.
      tv.setText(ammunition.getId()==0 ? "Please select ammunition" : ammunition.getName().trim());
      int pixels = (int) UiUtils.dpToPixels(context, 20);
      tv.setPadding((int) UiUtils.dpToPixels(context, 50), pixels, pixels, pixels);
      // The prompt row gets the tag "0".
      tv.setTag(Long.toString(ammunition.getId()));

      return convertView;
   }

}
