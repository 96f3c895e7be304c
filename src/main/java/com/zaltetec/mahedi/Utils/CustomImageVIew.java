package com.zaltetec.mahedi.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that pans and pinch-zooms its drawable through the image matrix. It registers itself
 * as its own touch listener, so onTouch sees every event.
 */
public class CustomImageVIew extends ImageView implements View.OnTouchListener {

	private Matrix matrix = new Matrix();
	// Saves the matrix after it has been changed
	private Matrix savedMatrix = new Matrix();

	// Initialize the states of zooming
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * One of NONE, DRAG or ZOOM. onTouch sets it, and it decides whether ACTION_MOVE drags or
	 * zooms.
	 */
	private int mode = NONE;

	// Points used to determine the magnitude of an image change and its middle
	// (of zooming)
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private Point center = new Point();
	/**
	 * Finger spacing at the second finger down. Zoom scale is newDist / oldDist, so fingers 100 px
	 * apart that spread to 150 px give 1.5.
	 */
	private float oldDist = 1f;
	private float scale;
	// For getting the matrix.
	private float[] m = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private float startX = 0f;
	private float startY = 0f;
	private float mStartX = 0f;
	private float mStartY = 0f;
	/**
	 * Stays -1 until onSizeChanged. The bitmap sizes stay -1 until setBitmap.
	 */
	private int width = -1;
	private int height = -1;
	private int bitmapWidth = -1;
	private int bitmapHeight = -1;

	public CustomImageVIew(Context con) {
		this(con, null, 0);
	}

	// Constructor
	public CustomImageVIew(Context con, AttributeSet att) {
		this(con, att, 0);
	}

	public CustomImageVIew(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		setOnTouchListener(this);
	}

	/**
	 * Calculates the middle point between the first two pointers of a motion
	 * event.
	 *
	 * @param point loads the middle point with given event points
	 * @param event stores point 1 and 2 to return the middle of
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Calculates the distance between the first two pointers of a motion
	 * event. Useful for determining if the user is zooming in or out.
	 *
	 * @param event contains the two finger positions
	 * @return the distance between the positions (as a pinch or stretch
	 * distance)
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Drags the image that is currently being moved.
	 *
	 * @param event the current touch event
	 */
	public void drag(MotionEvent event) {
		boolean canMoveX = true;
		boolean canMoveY = true;
		matrix.getValues(m);

		// Get the image borders relative to the view.
		float left = m[Matrix.MTRANS_X];
		float top = m[Matrix.MTRANS_Y];
		// How far the scaled image reaches past the view's right edge. Scaling is always uniform,
		// so MSCALE_X also serves for height. Example: scale 2, bitmap 500, left -100, view 800
		// gives 1000 - 100 - 800 = 100.
		float right = (m[Matrix.MSCALE_X] * bitmapWidth) + left - width;
		float bottom = (m[Matrix.MSCALE_X] * bitmapHeight) + top - height;

		// New x and y of drag
		float newX = event.getX();
		float newY = event.getY();

		// New minus old equals the direction
		float moveX = newX - start.x;
		float moveY = newY - start.y;

		left = left + (left < 0 ? moveX : moveX * -1);
		right = moveX + right;

		top = top + (top < 0 ? moveY : moveY * -1);
		bottom = moveY + bottom;

		// Detect left/right border
		if (right < 0 || left > 0) {
			if (right < 0 && left > 0) {
				// Both borders are passed, so no horizontal move.
				canMoveX = false;
			} else {
				// Only one border is passed, so fall back to the last position.
				newX = mStartX;
				start.x = startX;
			}
		}

		// Detect Top Bottom border
		if (bottom < 0 || top > 0) {
			if (bottom < 0 && top > 0) {
				canMoveY = false;
			} else {
				newY = mStartY;
				start.y = startY;
			}
		}

		// Move the view
		if (canMove) {
			// Only zoom() sets canMove, so a drag moves nothing until a zoom has made the image
			// larger than the view. The translation starts from savedMatrix, so newX - start.x is
			// the whole offset since the finger went down.
			matrix.set(savedMatrix);
			matrix.postTranslate(canMoveX ? newX - start.x : 0,
					canMoveY ? newY - start.y : 0);
			setImageMatrix(matrix);
			// These remember the last accepted position, which a later move that passes one border
			// falls back to.
			if (canMoveX)
				mStartX = newX;

			if (canMoveY)
				mStartY = newY;

			if (canMoveX)
				startX = start.x;

			if (canMoveY)
				startY = start.y;
		}
	}

	private boolean canMove = false;

	public void zoom(MotionEvent event) {

		matrix.getValues(m);
		float bw = m[Matrix.MSCALE_X] * bitmapWidth;
		float bh = m[Matrix.MSCALE_X] * bitmapHeight;
		float newDist = spacing(event);
		// Zoom only when stretching or when the image is not scaled below 1.
		if (newDist > oldDist || !(m[Matrix.MSCALE_X] < 1)) {
			// Dragging is allowed only when the scaled image is wider or taller than the view.
			if (bw > width || bh > height) {
				canMove = true;
			} else {
				canMove = false;
			}

			// Integer division, so a 1081 px wide view gives 540.
			float midx = width / 2;
			float midy = height / 2;

			// Zoom around the fingers' middle when the image is bigger than
			// the view, else around the view center.
			midx = bw > width ? mid.x : midx;
			midy = bh > height ? mid.y : midy;
			matrix.set(savedMatrix);
			// The scale applies to the matrix saved at the second finger down, not to the previous
			// move.
			scale = newDist / oldDist;
			matrix.postScale(scale, scale, midx, midy);
			setImageMatrix(matrix);
		}
	}

	/**
	 * Sets the size of the image.
	 */
	@Override
	public void onSizeChanged(int w, int h, int ow, int oh) {
		// Stores the view size used for the drag borders, the zoom pivot and centering.
		super.onSizeChanged(w, h, ow, oh);
		width = w;
		height = h;
	}

	/**
	 * Handles dragging and pinch zooming of the image.
	 *
	 * @param v target view
	 * @param event event taken place
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Save the current matrix and set the mode to Drag
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends both modes. The remaining finger does nothing until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			// Remove the drag and zoom mode
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			/*
			 * If the mode is drag or zoom call the drag or zoom methods and
			 * pass the motion event
			 */
			if (mode == DRAG) {
				drag(event);
			} else if (mode == ZOOM) {
				zoom(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Calculate the distance between the fingers
			oldDist = spacing(event);

			// If distance is greater than 10, set the mode to zoom.
			if (oldDist > 10f) {
				// Only reached when the fingers are more than 10 px apart, which keeps the divisor
				// in zoom() above 10.
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		}// end switch

		// Return true when user is touching image so event isn't discarded.
		return true;
	}

	/**
	 * Sets the bitmap and centers it in the view.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			setImageBitmap(bitmap);
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			// Needs width and height from onSizeChanged. Example: view 1080, bitmap 500 gives 540
			// - 250 = 290.
			center.x = width / 2 - bitmapWidth / 2;
			center.y = height / 2 - bitmapHeight / 2;
			// Adds to the current matrix rather than replacing it.
			matrix.postTranslate(center.x, center.y);
			setImageMatrix(matrix);
		}
	}
}
