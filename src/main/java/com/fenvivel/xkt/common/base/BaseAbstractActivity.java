/*
 * Provides an abstract Activity template whose onCreate rejects a zero layout id, registers the
 * activity with AppManager, calls PushAgent.onAppStart, sets the content view, and then calls
 * initViews, initViewsListener and initData in that order. onDestroy runs the subclass
 * destroyTasks and then pops the AppManager stack. Subclasses supply the layout and these hooks;
 * loadAnim and loadToastLayout default to null, and showToast is left abstract.
 */
package com.fenvivel.xkt.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.fenvivel.xkt.utils.AppManager;

/**
 * 封装activity基类 使所有的实现类都不再需要实现onCreate 和onDestroy 以及toast 需要控制的初始化和安全释放
 */
public abstract class BaseAbstractActivity extends Activity {

	//activity的布局文件Id 不能返回0
	protected abstract int loadLayout();
	
	//初始化视图对象 如findviewById等
	protected abstract void initViews();
	
	//初始化视图里面一些对象的点击事件以及其他事件 loadLayout加载之后可调用 
	protected abstract void initViewsListener();
	
	
	
	//销毁一些释放资源的方法   Activity的onDestroy中调用
	protected abstract void destroyTasks();
	
	
	
	//activity的加载数据方法 initViewsListener 之后可调用 
	protected abstract void initData();
	
	//加载动画 返回一个长度为2的数组 前面是进入动画 后面是退出动画
	protected int[] loadAnim(){
		// Null means no transition; callers must check for null before indexing the array.
		return null;
	}
	
	//加载自定义toast的布局 返回null表示不使用自定义的toast
	protected View loadToastLayout(){return null;}
	//封装的吐司
	protected abstract Toast showToast(String text);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载布局
		if(loadLayout()==0){
			// Thrown before AppManager registration, so a zero id leaves the stack untouched.
			throw new IllegalArgumentException("loadlayout method must be used adb not return 0");
		}
		AppManager.getAppManager().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		// loadLayout is called again rather than cached, so it must return the same id on every
		// call.
		this.setContentView(loadLayout());
		// Runs after setContentView so view lookups find the inflated layout; listeners and data
		// loading come next and can rely on those views.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Subclass cleanup runs after the framework onDestroy and before the AppManager stack is
		// popped.
		destroyTasks();
		AppManager.getAppManager().popStackForActivity();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
