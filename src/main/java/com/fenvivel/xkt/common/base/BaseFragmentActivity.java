/*
 * Gives the fragment-activity base a single reusable Toast. The plain, network-error and duration
 * show methods each build mToast from the application context on first use and reuse it
 * afterwards, so a new message replaces the visible one instead of queuing. A view from
 * loadToastLayout, when present, is set on each call. onCreate applies the enter and exit
 * transition from loadAnim, and onDestroy cancels the toast.
 */
package com.fenvivel.xkt.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFragmentActivity extends BaseAbstractFragmentActivity {
	/**
	 * Null until the first show call; all the show methods share it.
	 */
	protected Toast mToast;

	@Override
	protected Toast showToast(String text) {
		if (mToast != null) {
			View view = loadToastLayout();
			if (view != null) {
				mToast.setView(view);
			}
			mToast.setDuration(Toast.LENGTH_SHORT);
			// A custom view takes the place of the text on reuse, so the text argument is ignored.
			if (view == null) {
				mToast.setText(text);
			}
		} else {
			View view = loadToastLayout();
			// The application context means the toast holds no reference to this activity.
			mToast = Toast.makeText(getApplicationContext(), text,Toast.LENGTH_SHORT);
			mToast.setText(text);
			if (view != null) {
				mToast.setView(view);
			}
		}
		mToast.show();
		return mToast;
	}

	/**
	 * Same path as showToast(String), with a fixed network-error message.
	 */
	protected Toast showToastErrorNetWork() {
		if (mToast != null) {
			View view = loadToastLayout();
			if (view != null) {
				mToast.setView(view);
			}
			mToast.setDuration(Toast.LENGTH_SHORT);
			if (view == null) {
				mToast.setText("网络异常,请重试");
			}
		} else {
			View view = loadToastLayout();
			mToast = Toast.makeText(getApplicationContext(), "网络异常,请重试",Toast.LENGTH_SHORT);
			mToast.setText("网络异常,请重试");
			if (view != null) {
				mToast.setView(view);
			}
		}
		mToast.show();
		return mToast;
	}
	
	
	protected Toast showToast(String text,int duration) {
		if (mToast != null) {
			View view = loadToastLayout();
			if (view != null) {
				mToast.setView(view);
			}
			// The caller's duration replaces the one left by an earlier call.
			mToast.setDuration(duration);
			if (view == null) {
				mToast.setText(text);
			}
		} else {
			View view = loadToastLayout();
			mToast = Toast.makeText(getApplicationContext(), text,duration);
			mToast.setText(text);
			if (view != null) {
				mToast.setView(view);
			}
		}
		mToast.show();
		return mToast;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids must be non-zero; for example, {anim, 0} leaves the default transition in
		// place. loadAnim is called repeatedly, so it should be stable.
		if(loadAnim()!=null&&loadAnim().length>0&&loadAnim()[0]!=0&&loadAnim()[1]!=0){
			this.overridePendingTransition(loadAnim()[0], loadAnim()[1]);	
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides a toast still on screen after the activity is destroyed.
		if (mToast != null) {
			mToast.cancel();
		}
	}

}
