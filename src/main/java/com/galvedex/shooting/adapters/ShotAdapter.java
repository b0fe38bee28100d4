/*
 * Shows ShotDetail entries as centered TextView rows, each labelled with its shot number. On every
 * bind, getView applies the font and sets 20 dp padding and center gravity. It then writes "Shot
 * No - " followed by the shot number, and the row id comes from the entry's id.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class ShotAdapter extends BaseAdapter {

   /**
    * This is the caller's list, read by position and never changed here.
    */
   private List<com.galvedex.shooting.model.ShotDetail> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;

   public ShotAdapter(Context context, int layoutResourceId, List<com.galvedex.shooting.model.ShotDetail> listItems) {
      layoutResId = layoutResourceId;
      this.context = context;
      items = listItems;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public com.galvedex.shooting.model.ShotDetail getItem(int position) {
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
      // The layout root must be a TextView, otherwise this cast throws.
      TextView tv = ((TextView)convertView);
      int pixels = (int) UiUtils.dpToPixels(context, 20);
      tv.setPadding(pixels, pixels, pixels, pixels);
      // Gravity and padding are set on every bind, not only on inflation, so reused views get them
      // too.
      tv.setGravity(Gravity.CENTER);
      // The label shows the shot number, not the position.
      tv.setText("Shot No - " + items.get(position).getShotNo());

      return convertView;
   }

}
