/*
 * Shows one page of a numbered guide. The factory stores a page number from 1 to 4 in the
 * arguments. onCreate decodes the matching drawable into a bitmap, and onCreateView wraps that
 * bitmap as the image view's background. Only page 4 reveals the go button; tapping it opens
 * LoginActivity and finishes the host activity. onDestroy detaches and recycles the bitmap, so the
 * fragment holds the bitmap from onCreate until onDestroy.
 */
package com.pelvavik.dining.supper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavik.dining.LoginActivity;
import com.pelvavik.dining.R;

public class GuideFragment extends Fragment implements View.OnClickListener {
	private ImageView iv_guide_fragment;
	private TextView tv_guide_go;
	private int tpye;
	private Bitmap bitmap;

	/**
	 * Stores the page number in the arguments under the key "tpye", which onCreate reads back with
	 * the same key; arguments are kept when the system recreates the fragment.
	 */
	public static Fragment newInstance(int tpye) {
		Fragment fragment = new GuideFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("tpye", tpye);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_guide_go:
			Intent intent = new Intent(getActivity(),
					LoginActivity.class);
			startActivity(intent);
			// Finishing the host activity removes the guide from the back stack, so pressing back
			// from the login screen does not return to it.
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any value other than 1 to 4 leaves bitmap null, and onCreateView then sets no
		// background.
		tpye = getArguments().getInt("tpye");
		
		try {
			switch (tpye) {
			case 1:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gui_1);
				break;
			case 2:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gui_2);
				break;
			case 3:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gui_3);
				break;
			case 4:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gui_4);
				break;
			}
		} catch (OutOfMemoryError e) {
			// If decoding runs out of memory, bitmap stays null and the page shows without an
			// image; the two calls only request a cleanup, they do not retry the decode.
			System.gc();
			System.runFinalization();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.guide_fragment, container, false);
		iv_guide_fragment = (ImageView) view
				.findViewById(R.id.iv_guide_fragment);
		tv_guide_go = (TextView) view.findViewById(R.id.tv_guide_go);
		tv_guide_go.setOnClickListener(this);
		switch (tpye) {
		case 1:
			BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bitmap);
			iv_guide_fragment.setBackgroundDrawable(bmpDraw);
			break;
		case 2:
			BitmapDrawable bmpDraw2 = new BitmapDrawable(getResources(), bitmap);
			iv_guide_fragment.setBackgroundDrawable(bmpDraw2);
			break;
		case 3:
			BitmapDrawable bmpDraw3 = new BitmapDrawable(getResources(), bitmap);
			iv_guide_fragment.setBackgroundDrawable(bmpDraw3);
			break;
		case 4:
			// Only the last page makes the go button visible, so it is the only page from which
			// the user can leave the guide.
			tv_guide_go.setVisibility(View.VISIBLE);
			BitmapDrawable bmpDraw4 = new BitmapDrawable(getResources(), bitmap);
			iv_guide_fragment.setBackgroundDrawable(bmpDraw4);
			break;
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The drawable is detached before the bitmap is recycled, so the view never holds a
		// recycled bitmap.
		iv_guide_fragment.setBackgroundDrawable(null);
		if (bitmap != null) {
			bitmap.recycle();
		}
		System.gc();
	}

}
