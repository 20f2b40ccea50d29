/*
 * Builds one pager page per entry in the fragment's supperList and reads the list and other
 * fragment state directly through the shared fragment field. Each page shows the meal's name,
 * description, prices, discounts and image. Its action button gets a label and an enabled state
 * from today's weekday, the entry's weekday and its foodEd code, and SupperClickListener later
 * acts on that label. notifyDataSetChanged and getItemPosition work together so that a refresh
 * rebuilds every page instead of keeping old views.
 */
package com.pelvavik.dining.supper;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavik.dining.R;
import com.pelvavik.dining.bean.SupperBean;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.DateUtil;
import com.pelvavik.dining.view.BasePagerAdapter;

public class SupperPagerAdapter extends BasePagerAdapter {
	final SupperFragment fragment;
	/**
	 * Number of getItemPosition calls that must still answer POSITION_NONE after the last refresh.
	 */
	private int refreshCount;

	public SupperPagerAdapter(SupperFragment fragment) {
		super();
		refreshCount = 0;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.supperList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int position = 0;

		// Example: with 5 pages, notifyDataSetChanged sets the count to 5. The next five calls
		// each return POSITION_NONE and decrement it, so all five existing pages are destroyed and
		// created again. Later calls fall back to the base answer.
		if (refreshCount > 0) {
			refreshCount--;
			// forces the pager to rebuild the page
			position = POSITION_NONE;
		} else {
			position = super.getItemPosition(object);
		}

		return position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final SupperBean supperBean = fragment.supperList.get(position);
		View view = View.inflate(fragment.getActivity(), R.layout.item_supper_fragment, null);
		TextView tv_item_supper_desc = (TextView) view.findViewById(R.id.tv_item_supper_desc);
		final TextView tv_supper_fragment_ding = (TextView) view.findViewById(R.id.tv_supper_fragment_ding);
		TextView tv_supper_fragment_name = (TextView) view.findViewById(R.id.tv_supper_fragment_name);
		ImageView iv_supper_fragment_datu = (ImageView) view.findViewById(R.id.iv_supper_fragment_datu);
		TextView tv_item_supper_marketPrice = (TextView) view.findViewById(R.id.tv_item_supper_marketPrice);
		tv_item_supper_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		TextView tv_item_supper_price = (TextView) view.findViewById(R.id.tv_item_supper_price);
		TextView tv_item_supper_fixCutMoney = (TextView) view.findViewById(R.id.tv_item_supper_fixCutMoney);
		TextView tv_item_supper_fullCutMoney = (TextView) view.findViewById(R.id.tv_item_supper_fullCutMoney);
		LinearLayout ll_item_supper_youhui1 = (LinearLayout) view.findViewById(R.id.ll_item_supper_youhui1);
		LinearLayout ll_item_supper_youhui2 = (LinearLayout) view.findViewById(R.id.ll_item_supper_youhui2);
		// The listener keeps a reference to this button and reads its label when tapped, so it
		// sees the label set below, not the label at creation.
		tv_supper_fragment_ding.setOnClickListener(new SupperClickListener(this, tv_supper_fragment_ding, supperBean, position));
		// When today's weekday number is above 5, every page's button stays enabled whatever the
		// entry's weekday. Otherwise, entries whose weekday is earlier than today are disabled and
		// show a read-only ordered or not-ordered label.
		if (DateUtil.getWeekDay() > 5) {
			tv_supper_fragment_ding.setEnabled(true);
			// foodEd 6 shows the unpaid label and 0 the order label; any other value shows the
			// refund label with the outlined text colour and background.
			switch (supperBean.getFoodEd()) {
			case 6:
				tv_supper_fragment_ding.setText("未支付");
				break;
			case 0:
				tv_supper_fragment_ding.setText("订餐");
				break;
			default:
				tv_supper_fragment_ding.setText("退餐");
				tv_supper_fragment_ding.setTextColor(fragment.getResources().getColor(R.color.fl_main_top_bg));
				tv_supper_fragment_ding.setBackgroundResource(R.drawable.supper_kong_button_bg);
				break;
			}
		} else {
			if (DateUtil.getWeekDay() > supperBean.getWeekDay()) {
				tv_supper_fragment_ding.setEnabled(false);
				if (supperBean.getFoodEd() == 0) {
					tv_supper_fragment_ding.setText("未订餐");
				} else {
					tv_supper_fragment_ding.setText("已订餐");
				}

			} else {
				tv_supper_fragment_ding.setEnabled(true);
				switch (supperBean.getFoodEd()) {
				case 6:
					tv_supper_fragment_ding.setText("未支付");
					break;
				case 0:
					tv_supper_fragment_ding.setText("订餐");
					break;
				default:
					tv_supper_fragment_ding.setText("退餐");
					tv_supper_fragment_ding.setTextColor(fragment.getResources()
							.getColor(R.color.fl_main_top_bg));
					tv_supper_fragment_ding.setBackgroundResource(R.drawable.supper_kong_button_bg);
					break;
				}
			}
		}
		
		// The entry's isEd is reduced to 0 when it is 0 and to 1 otherwise, then reported to the
		// fragment for the entry's weekday each time the page is built.
		if (supperBean.getIsEd() == 0) {
			fragment.selectDay(supperBean.getWeekDay(), 0);
		} else {
			fragment.selectDay(supperBean.getWeekDay(), 1);
		}
		tv_item_supper_desc.setText(supperBean.getDesc());
		tv_supper_fragment_name.setText(supperBean.getName());
		tv_item_supper_marketPrice.setText("¥" + supperBean.getMarketPrice());
		tv_item_supper_price.setText("¥" + supperBean.getPrice());
		// The fixed-discount row is hidden when the amount parses to 0 or when the entry's weekday
		// equals the fragment's weekDay; a fixCutMoney that is not a number throws
		// NumberFormatException here.
		if (Double.valueOf(supperBean.getFixCutMoney()) == 0
				|| fragment.weekDay == supperBean.getWeekDay()) {
			ll_item_supper_youhui1.setVisibility(View.INVISIBLE);
		}
		// fullCut holds two comma-separated numbers, shown after 满¥ and 减¥. For example, "30,5"
		// shows both numbers, while "30,0" or "0,5" hides the row. A value with no comma and a
		// non-zero first number throws ArrayIndexOutOfBoundsException at index 1.
		if (Double.valueOf(supperBean.getFullCut().split(",")[0]) != 0
				&& Double.valueOf(supperBean.getFullCut().split(",")[1]) != 0) {
			tv_item_supper_fullCutMoney.setText("满¥"
					+ supperBean.getFullCut().split(",")[0] + "减¥"
					+ supperBean.getFullCut().split(",")[1]);
		} else{
			ll_item_supper_youhui2.setVisibility(View.INVISIBLE);
		}
		// The text is set even when its row was hidden above, so the row is complete if it is
		// shown again.
		tv_item_supper_fixCutMoney.setText("预定立减¥" + supperBean.getFixCutMoney());
		// The image URL is the configured image base with the entry's image path appended.
		Glide.with(fragment.getActivity())
				.load(ApiConfig.imageUrl + supperBean.getFoodImg())
				.into(iv_supper_fragment_datu);
		// The page view itself is the key object: isViewFromObject compares it by identity, and
		// destroyItem removes it.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void notifyDataSetChanged() {
		// The count is set before the base call so that the getItemPosition calls triggered by the
		// refresh already see it.
		refreshCount = getCount();
		super.notifyDataSetChanged();
	}

}
