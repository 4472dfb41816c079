/*
 * Fires a long-click callback once a finger has stayed down for a chosen delay, without waiting
 * for release. ACTION_DOWN posts a delayed Runnable on the caller's Handler; ACTION_UP,
 * ACTION_CANCEL or a move beyond the tolerance removes it. Events are never consumed, so ordinary
 * clicks still reach the view.
 */
package com.telnelor.bt.listening;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 这个类的作用：对指定的view进行长点监听，
 * 并且是触摸了执行，而不是松开手才执行长点，可由调用者指定延迟时间，过了延迟时间，就执行监听事件。
 * 
 */
public class MyLongTimeListen {

	/**
	 * Replaces any touch listener already set on the view; the given handler decides which thread
	 * runs the callback.
	 */
	public void setLongClick(final Handler handler,final View longClickView,final long long_lick_time,final OnLongClickListener longClickListener) {
		
		longClickView.setOnTouchListener(new View.OnTouchListener() {
					
			// Movement tolerance in pixels per axis; e.g. down at (100,100) then move to (151,100)
			// gives 51 > 50 and cancels the pending callback.
			private int TOUCH_MAX=50;
			private int mLastMotionX; //按下的x
			private int mLastMotionY; //按下的y
			
			//延迟运行的线程
			private Runnable longClickRunnable = new Runnable() {
				public void run() {		
					if(longClickListener!=null){
						longClickListener.onViewLongClick(longClickView);
					}
				}
			};
	
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX(); //获取触摸的x坐标
				int y = (int) event.getY(); //获取触摸的y坐标
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:		
					// Drops a callback still pending from an earlier press before scheduling the
					// new one.
					handler.removeCallbacks(longClickRunnable);
					mLastMotionX = x; //记录按下的x坐标
					mLastMotionY = y; //记录按下的y坐标
					//延时执行线程
					handler.postDelayed(longClickRunnable, long_lick_time);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					//在规定的时间释放了或被父视图取消，则移除线程任务
					handler.removeCallbacks(longClickRunnable);		
					break;
				case MotionEvent.ACTION_MOVE: 
					if (Math.abs(mLastMotionX - x) > TOUCH_MAX || Math.abs(mLastMotionY - y) > TOUCH_MAX) {
						//表示触摸区域超出范围，则移除线程任务
						handler.removeCallbacks(longClickRunnable);
					}
					break;
				}		
				//返回false，不消费事件，后续的点击事件照常传递
				return false; 
			}
		});
	}
	
	
	/**
	 * 该回调只有一个方法，当被设置long click的view，被调用了长点就执行。
	 */
	public interface OnLongClickListener {  
		    
		/**
		 * 在被设置long click的view，被调用了长点就执行这方法。
		 * @param view 长点的view
		 */
	    public void onViewLongClick(View view);  
	}  
	
}
