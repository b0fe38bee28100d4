/*
 * Shows EquipmentType entries as TextView rows behind a leading "Please select equipment" prompt.
 * The constructor puts a placeholder with id 0 at index 0 of the caller's list. getView shows the
 * prompt for id 0 and the untrimmed name otherwise. Every row gets 50 dp left padding, 20 dp on
 * the other sides, and its id string as the tag.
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

public class EquipmentDefaultAdapter extends BaseAdapter {

   private List<com.galvedex.shooting.model.EquipmentType> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;

   public EquipmentDefaultAdapter(Context context, int layoutResourceId, List<com.galvedex.shooting.model.EquipmentType> listItems) {
      items = listItems;
      layoutResId = layoutResourceId;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;

      com.galvedex.shooting.model.EquipmentType dummyItem = new com.galvedex.shooting.model.EquipmentType();
      dummyItem.setId(0);
      // The caller's list changes in place. Real entries shift to position 1 onward, and a second
      // adapter on the same list adds another placeholder.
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
         convertView = inflater.inflate(layoutResId, parent, false);
      }

      UiUtils.applyFontRecursively(context, convertView, "open_sans_reg.ttf");

      TextView tv = ((TextView)convertView);
      com.galvedex.shooting.model.EquipmentType equipment = items.get(position);
      // getName runs only for nonzero ids, so the placeholder needs no name. A real entry with id
      // 0 would also show the prompt.
      tv.setText(equipment.getId()==0 ? "Please select equipment" : equipment.getName());
      int pixels = (int) UiUtils.dpToPixels(context, 20);
      tv.setPadding((int) UiUtils.dpToPixels(context, 50), pixels, pixels, pixels);
      tv.setTag(Long.toString(equipment.getId()));

      return convertView;
   }

}
