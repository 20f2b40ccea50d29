/*
 * Provides a base for popups that list items of one type inside a given content view. The
 * constructor stores the view, its context and the list, and passes any extra arguments to
 * setOptions. It makes outside touches dismiss the popup, then calls initView, initListener and
 * initData in that order. These hooks run inside the superclass constructor, before a subclass
 * constructor body, so they can use only the fields set here.
 */
package com.pelvavik.dining.camean;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow<T> extends PopupWindow {

    protected Context context;
    protected List<T> items;
    protected View contentView;

    public BasePopupWindow(View contentView, int width, int height, boolean focusable,
                           List<T> items) {
        this(contentView, width, height, focusable, items, new Object[0]);
    }

    public BasePopupWindow(View contentView, int width, int height, boolean focusable,
                           List<T> items, Object... builderParams) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.context = contentView.getContext();
        // A null list leaves items null.
        if (items != null) {
            this.items = items;
        }
        //添加自定义的参数
        if (builderParams != null && builderParams.length > 0) {
            // The five-argument constructor passes an empty array, so this call is skipped for it.
            setOptions(builderParams);
        }
        // 设置背景图片
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);//处理外部事件的点击
        this.setTouchInterceptor(new OutsideTouchListener(this));
        initView();
        initListener();
        initData();
    }

    protected abstract void setOptions(Object... objects);

    //初始化布局
    public abstract void initView();

    //监听器写在这里
    public abstract void initListener();

    //数据的初始化
    public abstract void initData();

    //查找布局中的控件
    public View findView(int id) {
        return contentView.findViewById(id);
    }
}
