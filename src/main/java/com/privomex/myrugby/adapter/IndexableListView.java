/*
 * A ListView that draws an index bar over its rightmost strip, with one letter per section of a
 * SectionIndexer adapter. A touch that starts on the bar is taken from the rows, and its vertical
 * position selects the first row of the matching section until the finger lifts.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A list with an index bar down its right edge, drawn from the adapter's sections; touching a
 * letter jumps to its first row.
 */
public class IndexableListView extends ListView {

	private boolean mIndexBarEnabled = false;
	/**
	 * True from a down on the bar until up or cancel, so a drag that leaves the bar sideways keeps
	 * indexing.
	 */
	private boolean mIndexing = false;
	private SectionIndexer mIndexer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mBarWidth;

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mBarWidth = 24 * density;
		mPaint.setTextSize(11 * density);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		mIndexBarEnabled = enabled;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter without SectionIndexer gives no bar, even when it is enabled.
		mIndexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	private Object[] getSections() {
		Object[] sections = mIndexBarEnabled && mIndexer != null ? mIndexer.getSections() : null;
		// null stands for no bar, whether it is disabled, has no indexer or has no sections;
		// drawing and touch handling both skip on null.
		return sections == null || sections.length == 0 ? null : sections;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Object[] sections = getSections();
		if (sections == null) {
			return;
		}
		float left = getWidth() - mBarWidth;
		// Each section gets an equal slice of the height: 520 px across 26 sections gives step 20.
		// Letter i is centred at 20i + (20 + textSize)/2.
		float step = (float) getHeight() / sections.length;
		mPaint.setColor(0x40000000);
		canvas.drawRect(left, 0, getWidth(), getHeight(), mPaint);
		mPaint.setColor(Color.WHITE);
		for (int i = 0; i < sections.length; i++) {
			canvas.drawText(sections[i].toString(), left + mBarWidth / 2, step * i + (step + mPaint.getTextSize()) / 2, mPaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A down on the bar is taken here, so the rows under it never see the touch.
		return onIndexBar(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Object[] sections = getSections();
		if (sections == null || !(mIndexing || onIndexBar(ev))) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		mIndexing = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		// Maps y to a slice and clamps it to the ends while dragging past them: y = 260 with 26
		// sections over 520 px gives 260*26/520 = 13.
		int section = Math.max(0, Math.min(sections.length - 1, (int) (ev.getY() * sections.length / getHeight())));
		setSelection(mIndexer.getPositionForSection(section));
		return true;
	}

	private boolean onIndexBar(MotionEvent ev) {
		// Only a down event can start indexing; moves are handled while mIndexing is true.
		return getSections() != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - mBarWidth;
	}
}
