// Stand-in for the GestureImageView library (not served): an ImageView that zooms with a pinch, between 1x and 5x, about the pinch's focus.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private float scale = 1f;
	private ScaleGestureDetector detector;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float factor = Math.max(1f, Math.min(5f, scale * d.getScaleFactor())) / scale;
				scale *= factor;
				zoomMatrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
				if (scale == 1f) {
					zoomMatrix.reset();
				}
				applyMatrix();
				return true;
			}
		});
	}

	private void applyMatrix() {
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float dw = getDrawable().getIntrinsicWidth(), dh = getDrawable().getIntrinsicHeight();
		float fit = dw <= 0 || dh <= 0 ? 1f : Math.min(getWidth() / dw, getHeight() / dh);
		baseMatrix.setScale(fit, fit);
		baseMatrix.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
		baseMatrix.postConcat(zoomMatrix);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(baseMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reach only the pinch detector here, so a zoomed image can't be dragged; the
		// GestureImageView library also pans the image with a drag.
		detector.onTouchEvent(event);
		return true;
	}
}
