/*
 * Gives the fragment base the same single reusable Toast as the activity bases. Its plain,
 * duration and network-error variants create mToast once and reuse it later, applying any custom
 * view from loadToastLayout. Creation goes through getActivity(), so the fragment must be attached
 * when mToast is first built. onDestroy cancels the toast.
 */
package com.fenvivel.xkt.common.base;

import android.view.View;
import android.widget.Toast;

public abstract class BaseFragment extends BaseAbstractFragment {
	/**
	 * Stays null until the first show call, and all three show methods share it.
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
			// With a custom view, the text is not applied on reuse.
			if (view == null) {
				mToast.setText(text);
			}
		} else {
			View view = loadToastLayout();
			// Uses the host activity's application context, not the activity itself.
			mToast = Toast.makeText(getActivity().getApplicationContext(), text,Toast.LENGTH_SHORT);
			mToast.setText(text);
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
			// Overrides any duration left on the reused toast by an earlier call.
			mToast.setDuration(duration);
			if (view == null) {
				mToast.setText(text);
			}
		} else {
			View view = loadToastLayout();
			mToast = Toast.makeText(getActivity().getApplicationContext(), text,duration);
			mToast.setText(text);
			if (view != null) {
				mToast.setView(view);
			}
		}
		mToast.show();
		return mToast;
	}
	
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
			// Unlike the two showToast methods, this first creation passes the activity itself as
			// the context.
			mToast = Toast.makeText(getActivity(), "网络异常,请重试",Toast.LENGTH_SHORT);
			mToast.setText("网络异常,请重试");
			if (view != null) {
				mToast.setView(view);
			}
		}
		mToast.show();
		return mToast;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides any toast still showing when the fragment is destroyed.
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
