package com.privomex.myrugby;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A screen whose list rows can be swiped sideways: a swipe to the left reports isRight=false, one to
 * the right isRight=true. A tap on a row reports the row. The list is hooked on the first resume,
 * once the subclass has set its content view.
 */
public abstract class SwipeListViewActivity extends Activity {

	private ListView mListView;
	private float mDownX, mDownY;

	public abstract ListView getListView();

	public abstract void getSwipeItem(boolean isRight, int position);

	public abstract void onItemClickListener(ListAdapter adapter, int position);

	@Override
	protected void onResume() {
		super.onResume();
		final ListView listView = getListView();
		if (listView == null || listView == mListView) {
			return;
		}
		mListView = listView;
		final float minSwipe = 50 * getResources().getDisplayMetrics().density;
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					mDownX = event.getX();
					mDownY = event.getY();
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					float dx = event.getX() - mDownX;
					int position = listView.pointToPosition((int) mDownX, (int) mDownY);
					if (Math.abs(dx) > minSwipe && Math.abs(dx) > Math.abs(event.getY() - mDownY)
							&& position != ListView.INVALID_POSITION) {
						// The list gets a cancel instead of the lift, so a swipe is not also a tap.
						MotionEvent cancel = MotionEvent.obtain(event);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						listView.onTouchEvent(cancel);
						cancel.recycle();
						getSwipeItem(dx > 0, position);
						return true;
					}
				}
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemClickListener(listView.getAdapter(), position);
			}
		});
	}
}
