/*
 * Shows the dishes of one day for one meal type as vertical pages and offers requests to order and
 * refund them. On each resume the fragment requests the day list, and SupperListCallback fills
 * supperList, shows either the pager or an empty image, and builds the pager adapter. Order and
 * refund requests hand their replies to callbacks that show toasts or open screens. The refund
 * confirmation dialog kept in dialog is shared with the click listeners and RefundCallback.
 */
package com.pelvavik.dining.supper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavik.dining.R;
import com.pelvavik.dining.bean.SupperBean;
import com.pelvavik.dining.dialog.FoodDialog;
import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.view.VerticalViewPager;

import java.util.ArrayList;

public class SupperFragment extends Fragment implements View.OnClickListener {
    /**
     * Meal type from the arguments, sent with every request.
     */
    String type;
    /**
     * Which entry of the server's foodVo array this fragment shows; 0 is the first.
     */
    int index;
    /**
     * Shared with the callbacks and the pager adapter; cleared and refilled on each successful
     * load.
     */
    ArrayList<SupperBean> supperList = new ArrayList<SupperBean>();
    ImageView emptyView;
    VerticalViewPager viewPager;
    boolean isPending;
    /**
     * Week day reported by the last successful list load.
     */
    int weekDay;
    SupperPagerAdapter pagerAdapter;
    String money;
    String fullCut;
    String fixCutMoney;
    SharedPreferences prefs;
    /**
     * Current refund confirmation dialog, replaced each time showRefundDialog runs and cancelled
     * by the listeners and RefundCallback.
     */
    Dialog dialog = null;
    FoodDialog foodDialog;
    /**
     * The handler refreshes pagerAdapter, which stays null until the list has loaded with items.
     */
    Handler handler = new RefreshHandler(this);
    private boolean empty = false;
    /**
     * The attached activity, cast to OnPositionSelectedListener in onAttach.
     */
    private OnPositionSelectedListener host;
    ImageView nextButton;
    FrameLayout contentFrame;

    public SupperFragment() {
    }

    /**
     * Fragments must be created here, since onCreate reads type and index from the arguments and
     * would fail without them.
     */
    public static SupperFragment newInstance(String type, int index) {
        SupperFragment fragment = new SupperFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The token defaults to an empty string when none is saved, and the request is still sent.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        String token = preferences.getString("token", "");
        params.put("token", token);
        params.put("type", type);
        SupperListCallback request = new SupperListCallback(this);
        request.request(getActivity(), ApiConfig.personalUrl
                + "foods/showDinnerFoods?", params);
    }

    /* 页号从0开始,星期数从1开始 */
    void selectDay(int day, int option) {
        // For example, day 3 is passed to the host as page 2.
        host.onSelect(day - 1, option);
    }

    /* 根据orderId退餐 */
    final void refundFood(String weekDay, int position, String orderId) {
        // Called from RefundClickListener; position is passed on to RefundCallback so the reply
        // can update that dish.
        RequestParams params = new RequestParams();
        params.put("token", prefs.getString("token", ""));
        params.put("orderId", orderId);
        params.put("weekDay", weekDay);
        params.put("type", type);
        BaseRequest request = new RefundCallback(this, position);
        request.setShowLoading(true);
        request.request(getActivity(), ApiConfig.personalUrl
                + "foods/refund?", params);
    }

    /**
     * Sends an order request for one dish; price and date are not sent but are handed to
     * PayCallback for the confirmation screen.
     */
    final void payFood(String weekDay, String foodId, String price, String date) {
        RequestParams params = new RequestParams();
        params.put("token", prefs.getString("token", ""));
        params.put("weekDay", weekDay);
        params.put("foodId", foodId);
        params.put("typeId", type);
        BaseRequest request = new PayCallback(this, weekDay, foodId, price, date);
        request.setShowLoading(true);
        request.request(getActivity(), ApiConfig.personalUrl + "foods/payFoods?", params);
    }

    final void showRefundDialog(String weekDay, int position, String orderId) {
        // A new dialog replaces any earlier one in the field.
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.float_transparent)));
        window.setGravity(Gravity.CENTER);
        // The title feature is requested before setContentView, which Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_cleanorder);
        dialog.show();
        // The child views are looked up on the window after show, once its content is set.
        TextView content = (TextView) window
                .findViewById(R.id.tv_upversion_dialog_content);
        TextView tv_upversion_dialog_clean = (TextView) window
                .findViewById(R.id.tv_upversion_dialog_clean);
        TextView tv_upversion_dialog_up = (TextView) window
                .findViewById(R.id.tv_upversion_dialog_up);
        content.setText("您确定要退餐吗？");
        tv_upversion_dialog_clean.setText("退餐");
        // The refund button starts the request; the other button only cancels the dialog.
        tv_upversion_dialog_clean
                .setOnClickListener(new RefundClickListener(this, weekDay, position, orderId));
        tv_upversion_dialog_up
                .setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = getActivity().getSharedPreferences("config",
                Context.MODE_PRIVATE);
        foodDialog = new FoodDialog(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement OnPositionSelectedListener.
        host = (OnPositionSelectedListener) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_supper_fragment_next: {
                // Advances one page while the list is larger than the current index; for example,
                // with 3 dishes it moves from page 1 to page 2.
                if (supperList.size() > viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        index = getArguments().getInt("index");
        prefs = getActivity().getSharedPreferences("config",
                Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.supper_fragment, container, false);
        emptyView = (ImageView) view.findViewById(R.id.iv_supper_empty);
        viewPager = (VerticalViewPager) view.findViewById(R.id.viewpager);
        nextButton = (ImageView) view.findViewById(R.id.iv_supper_fragment_next);
        nextButton.setOnClickListener(this);
        contentFrame = (FrameLayout) view.findViewById(R.id.supper_frame);

        // On first creation the list is still empty here; a recreated view reuses the dishes from
        // the previous load.
        if (supperList.size() > 1) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
        if (empty) {
            contentFrame.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            contentFrame.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
        viewPager.setOnPageChangeListener(new SupperPageListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested on every resume, so it is rebuilt after returning from another
        // screen; onCreateView has run by then, so the callback finds its views.
        loadData();
    }

}
