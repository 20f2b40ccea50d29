/*
 * Binds a list of image folders to list rows, each showing the folder's first image as a
 * thumbnail, its name and how many images it holds. Only the row count and getView read the list.
 * Rows are inflated once and then recycled, with a ViewHolder kept as the view's tag so lookups by
 * id happen only on inflation.
 */
package com.pelvavik.dining.camean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavik.dining.R;

import java.util.List;

public class ImageFolderAdapter extends BaseAdapter {

    private List<ImageFloder> folders;
    private Context context;

    public ImageFolderAdapter(Context cxt, List<ImageFloder> mDatas)
    {
        this.context = cxt;
        this.folders = mDatas;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a new row, so it is inflated and its child views cached;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.list_dir_item, null);
            viewHolder = new ViewHolder(this);
            viewHolder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.id_dir_item_image);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.id_dir_item_name);
            viewHolder.countText = (TextView) convertView
                    .findViewById(R.id.id_dir_item_count);
            viewHolder.checkIcon = (ImageView)convertView
                    .findViewById(R.id.choose);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageFloder folder = folders.get(position);
        Glide.with(context).load("file://" + folder.getFirstImagePath()).placeholder(R.drawable.bbt_selectimage_bg).error(R.drawable.bbt_selectimage_bg).into(viewHolder.thumbnail);
        // For example, a folder with 12 images shows 12张.
        viewHolder.countText.setText(folder.images.size() + "张");
        viewHolder.nameText.setText(folder.getName());
        return convertView;
    }

}
