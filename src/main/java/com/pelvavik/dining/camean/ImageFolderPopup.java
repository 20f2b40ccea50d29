/*
 * Shows the image folders in a list inside a popup and reports the chosen folder through
 * OnFolderSelectedListener. The base constructor builds the list and its click handler, so a
 * listener set afterwards is read only at click time.
 */
package com.pelvavik.dining.camean;

import android.view.View;
import android.widget.ListView;

import com.pelvavik.dining.R;

import java.util.List;

/**
 * 定制自己的弹出菜单
 */
public class ImageFolderPopup extends BasePopupWindow<ImageFloder> {

    private ListView listView;
    /**
     * Read by FolderClickListener on each click; may be null.
     */
    OnFolderSelectedListener listener;

    public ImageFolderPopup(int width, int height, List<ImageFloder> data, View contentView) {
        super(contentView, width, height, true, data);
    }

    @Override
    protected void setOptions(Object... objects) {

    }

    @Override
    public void initView() {
        listView = (ListView) findView(R.id.id_list_dir);
        ImageFolderAdapter adapter = new ImageFolderAdapter(context, items);
        listView.setAdapter(adapter);
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new FolderClickListener(this));
    }

    @Override
    public void initData() {

    }
}
