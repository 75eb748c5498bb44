/*
 * Provides a support Fragment template: onCreateView inflates the loadLayout id without attaching
 * it, and onViewCreated passes that view to initViews, then calls initViewsListener and initData.
 * onDestroy runs destroyTasks. Unlike the activity bases, it does no AppManager registration and
 * has no loadAnim hook.
 */
package com.fenvivel.xkt.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseAbstractFragment extends Fragment {

	//fragment的布局文件Id 不能返回0
		protected abstract int loadLayout();
		
		//初始化视图对象 如findviewById等
		protected abstract void initViews(View view);
		
		//初始化视图里面一些对象的点击事件以及其他事件 loadLayout加载之后可调用 
		protected abstract void initViewsListener();
		
		
		
		//销毁一些释放资源的方法   Fragment的onDestroy中调用
		protected abstract void destroyTasks();
		
		
		
		//fragment的加载数据方法 initViewsListener 之后可调用 
		protected abstract void initData();
		
		
		
		//加载自定义toast的布局 返回null表示不使用自定义的toast
		protected View loadToastLayout(){return null;}
		//封装的吐司
		protected abstract Toast showToast(String text);

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A zero id throws before any inflation.
			if(loadLayout()==0){
				throw new IllegalArgumentException("loadlayout method must be used adb not return 0");
			}
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View v = inflater.inflate(loadLayout(),container,false);
			return v;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// The hooks run here rather than in onCreateView, so initViews receives the view
			// returned above.
			initViews(view);
			initViewsListener();
			initData();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			destroyTasks();
		}
}
