/*
 * Backs the saved-files grid with ViewFilesActivity's static path list. The adapter holds no data
 * of its own, so any change to that list changes what the grid reports. Each cell shows one file
 * through its URI.
 */
package com.fenveno.magicalinstadp;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

public class ViewFilesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    // Constructor
    public ViewFilesAdapter(Context c){
        inflater = LayoutInflater.from(c);
    }

    /**
     * Neither this method nor clearItems calls notifyDataSetChanged. The grid shows the change
     * only after that is called.
     */
    void addItem(String path) {
        ViewFilesActivity.imagePaths.add(path);
    }

    //To initially empty the gridview data
    void clearItems() {
        ViewFilesActivity.imagePaths.clear();
    }

    @Override
    public int getCount() {
        return ViewFilesActivity.imagePaths.size();
    }

    @Override
    public String getItem(int position) {
        return ViewFilesActivity.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
            // Caching the ImageView as a tag lets recycled cells skip findViewById.
            convertView.setTag(R.id.picture, convertView.findViewById(R.id.picture));
        }

        ImageView picture = (ImageView) convertView.getTag(R.id.picture);
        picture.setImageURI(Uri.fromFile(new File(getItem(position))));
        return convertView;
    }
}
