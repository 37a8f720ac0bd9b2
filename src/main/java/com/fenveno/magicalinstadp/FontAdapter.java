/*
 * Adapter over a fixed array of family names, shown in array order. Each item is the name string
 * and each id is its index.
 */
package com.fenveno.magicalinstadp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// The font gallery: one TextView with each family name.
class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] familyNames;

    FontAdapter(Context context, String[] familyNames) {
        this.context = context;
        this.familyNames = familyNames;
    }

    @Override
    public int getCount() {
        return familyNames.length;
    }

    @Override
    public Object getItem(int position) {
        return familyNames[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids stay tied to array order rather than to the names.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView, since any View may come back here;
        // otherwise a new one is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText(familyNames[position]);
        // setPadding takes pixels, not dp, so the padding looks smaller on denser screens.
        textView.setPadding(10, 10, 10, 10);
        return textView;
    }
}
