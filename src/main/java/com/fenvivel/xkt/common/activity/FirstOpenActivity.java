/*
 * Shows a swipeable three-page guide of images whose last page has a button that calls
 * AccountUtils.IsFirstLogin(true), opens LoginActivity and closes this screen. initViews looks up
 * the flow, indicator and container views, and initData then attaches the DemoPic adapter and the
 * indicator to the flow and selects the first page. The adapter serves one page per entry of ids.
 */
package com.fenvivel.xkt.common.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomActivity;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.view.Firstopen.CircleFlowIndicator;
import com.fenvivel.xkt.view.Firstopen.ViewFlow;

public class FirstOpenActivity extends CustomActivity {

	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private LinearLayout llFlow;
	/**
	 * Guide images in display order; its length sets the page count, the side buffer and which
	 * position gets the enter button (index 2 for three images).
	 */
	public int[] ids = new int[] {R.mipmap.guide1_img, R.mipmap.guide2_img, R.mipmap.guide3_img};

	@Override
	protected void initViews() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		llFlow = (LinearLayout) findViewById(R.id.ll_flow);
	}

	@Override
	protected void initViewsListener() {

	}

	@Override
	protected void initData() {
		viewFlow.setAdapter(new DemoPic());
		viewFlow.setmSideBuffer(ids.length);
		// Looks up the same view id as indic in initViews.
		CircleFlowIndicator indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indicator);
		viewFlow.setSelection(0);
	}

	@Override
	protected void destroyTasks() {

	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_first_open;
	}

	class DemoPic extends BaseAdapter {
		private LayoutInflater mInflater;

		public DemoPic() {
			// Inflater taken once from the activity and reused by every getView call.
			mInflater = (LayoutInflater) FirstOpenActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return ids.length;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no data of their own; the position stands in as the item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled page view is reused when given; otherwise image_item is inflated without
			// a parent.
			if(null == convertView) {
				convertView = mInflater.inflate(R.layout.image_item, null);
			}

			ImageView imageView = (ImageView) convertView.findViewById(R.id.imgView);
			Button mEnterHdme = (Button) convertView.findViewById(R.id.btn_enter_home);
			// The modulo keeps the index inside the array; for positions 0 to 2 it is the position
			// itself, and 4 % 3 = 1.
			imageView.setImageResource(ids[position % ids.length]);

			// Only the last page shows the button, and other pages hide it explicitly because a
			// recycled view may still show it.
			if(position == ids.length - 1) {
				mEnterHdme.setVisibility(View.VISIBLE);
				mEnterHdme.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AccountUtils.IsFirstLogin(true);
						startActivity(new Intent(FirstOpenActivity.this, LoginActivity.class));
						// Finishing here means Back from the login screen does not return to the
						// guide.
						FirstOpenActivity.this.finish();
					}
				});
				// The container becomes visible once the last page's view has been built.
				llFlow.setVisibility(View.VISIBLE);

			} else {
				mEnterHdme.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * 按返回键时设置结果并关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_OK and finishes, and the key event is still passed on to super.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
