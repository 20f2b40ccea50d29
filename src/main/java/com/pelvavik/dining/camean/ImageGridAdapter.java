/*
 * Feeds a grid with the images of one ImageFloder, plus an extra cell at the front. Position 0
 * always shows a fixed drawable. Each later position p shows the image at index p - 1, loaded from
 * the file system by Glide and center-cropped. Cell views are recycled through GridViewHolder
 * tags.
 */
package com.pelvavik.dining.camean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvavik.dining.R;
import com.pelvavik.dining.bean.ImageItem;

public class ImageGridAdapter extends BaseAdapter{

    private ImageFloder folder;
    private Activity activity;

    public ImageGridAdapter(Activity activity, ImageFloder folder)
    {
        this.folder = folder;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One extra cell holds the fixed first tile, so 5 images give 6 cells.
        return folder.images.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Cell positions are shifted by one against the image list, so position 3 returns the path
        // of image 2.
        return folder.images.get(position-1).path;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        if(convertView == null){
            convertView =  View.inflate(activity,R.layout.selectimage_gridview_item,null);

            holder = new GridViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        }else{
            holder = (GridViewHolder) convertView.getTag();
        }

        // The first cell has no image behind it and gets the fixed drawable.
        if(position == 0){
            holder.imageView.setImageResource(R.drawable.bbt_selectimage_carom);
        }else{
            ImageItem item = folder.images.get(position-1);
            System.out.println("select===" + item.path);
            Glide.with(activity).
                    load("file://" + item.path).
                    centerCrop().
                    placeholder(R.drawable.bbt_selectimage_bg).
                    error(R.drawable.bbt_selectimage_bg).
                    into(holder.imageView);
        }
        return convertView;
    }
}
