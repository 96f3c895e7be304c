/*
 * Robolectric tests of the viewer's pinch zoom and drag on CustomImageVIew. They send hand-built
 * multi-touch MotionEvents and read the translation and scale back from the image matrix. A fresh
 * viewer showing a1 opens before each test.
 */
package com.zaltetec.mahedi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;

import com.zaltetec.mahedi.Utils.CustomImageVIew;
import com.zaltetec.mahedi.activity.ViewImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The viewer shows a1, 240x320 px. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

	private CustomImageVIew image;

	@Before
	public void openViewer() {
		image = Robolectric.setupActivity(ViewImageActivity.class).findViewById(R.id.imageView1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float... xy) {
		// Coordinates come in x, y pairs, and pointer i gets id i; an odd trailing value is
		// ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = xy[2 * i];
			points[i].y = xy[2 * i + 1];
		}
		// Times, meta state, device, edge flags, source and flags are all zero, and precision is
		// 1.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Two fingers spaced apart at (100, 100) spread to (100 - spread, 100), (100 + spread, 100). */
	private void pinch(float apart, float... spreads) {
		// The second finger joins the first, so the pinch starts at the distance apart.
		touch(MotionEvent.ACTION_DOWN, 100 - apart / 2, 100);
		touch(MotionEvent.ACTION_POINTER_DOWN, 100 - apart / 2, 100, 100 + apart / 2, 100);
		for (float spread : spreads) {
			// Each move puts the fingers 2 × spread apart; for example, pinch(100, 100, 110) goes
			// from 100 to 200 to 220 px apart, and 220 / 100 gives the 2.2 scale checked below.
			touch(MotionEvent.ACTION_MOVE, 100 - spread, 100, 100 + spread, 100);
		}
		touch(MotionEvent.ACTION_POINTER_UP, 100 - apart / 2, 100, 100 + apart / 2, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
	}

	private void drag(float dx) {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 100 + dx, 100);
		touch(MotionEvent.ACTION_UP, 100 + dx, 100);
	}

	private float value(int index) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[index];
	}

	@Test
	public void pictureStartsCentredAndAPinchThenADragMovesIt() {
		// A tolerance of 0.5 allows for the integer division when centring the 240 × 320 picture.
		assertEquals((image.getWidth() - 240) / 2, value(Matrix.MTRANS_X), 0.5f);
		assertEquals((image.getHeight() - 320) / 2, value(Matrix.MTRANS_Y), 0.5f);

		pinch(100, 100, 110);
		assertEquals(2.2f, value(Matrix.MSCALE_X), 0.01f);
		// At 528 px the zoomed picture is wider than the view, so a drag has room to move it.
		assertTrue(240 * 2.2f > image.getWidth());

		float left = value(Matrix.MTRANS_X);
		drag(20);
		assertEquals(left + 20, value(Matrix.MTRANS_X), 0.5f);
	}

	@Test
	public void dragStaysWithinTheBordersAndNeedsAZoomFirst() {
		float left = value(Matrix.MTRANS_X);
		drag(30);
		// Before any zoom a drag must leave the picture where it is.
		assertEquals(left, value(Matrix.MTRANS_X), 0.5f);

		pinch(100, 100, 110);
		drag(1000);
		// A large drag to the right must stop with the left edge at or left of the view's edge;
		// the drag to the left must keep the right edge at or beyond the view's right edge.
		assertTrue(value(Matrix.MTRANS_X) <= 0);
		drag(-1000);
		assertTrue(value(Matrix.MTRANS_X) + 240 * value(Matrix.MSCALE_X) >= image.getWidth());
	}

	@Test
	public void fingersTenPixelsApartOrLessDoNotZoom() {
		// At exactly 10 px apart nothing zooms, but at 10.5 px it does, so the limit is strictly
		// more than 10.
		pinch(10, 100, 110);
		assertEquals(1f, value(Matrix.MSCALE_X), 0.001f);
		pinch(10.5f, 100, 110);
		assertTrue(value(Matrix.MSCALE_X) > 1);
	}
}
