/*
 * Shadows SurfaceView with a holder of two bitmaps. The app paints into one bitmap between
 * lockCanvas and unlockCanvasAndPost, and each post copies it as the frame that draw and
 * dispatchDraw scale into the view's bounds. The holder's methods are synchronized on it, so a
 * post never overlaps a read of the frame.
 */
package com.solvoro.talkingfox.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Gives a SurfaceView what a device gives it: a holder whose lockCanvas draws into a bitmap of the
 * view's size, and the last posted frame shown where the view is when the window is drawn.
 */
@Implements(SurfaceView.class)
public class ShadowFrameSurfaceView extends ShadowSurfaceView {
	@RealObject
	private SurfaceView realView;
	private final BitmapHolder holder = new BitmapHolder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}

	@Implementation
	protected void draw(Canvas canvas) {
		drawFrame(canvas);
	}

	@Implementation
	protected void dispatchDraw(Canvas canvas) {
		drawFrame(canvas);
	}

	private void drawFrame(Canvas canvas) {
		Bitmap frame = holder.getFrame();
		if (frame != null) {
			canvas.drawBitmap(frame, null, new Rect(0, 0, realView.getWidth(), realView.getHeight()), null);
		}
	}

	public class BitmapHolder extends FakeSurfaceHolder {
		/**
		 * drawing is reused while the view keeps its size, while posted is a separate copy, so
		 * painting the next frame never shows in the window before it is posted.
		 */
		private Bitmap drawing, posted;

		/** The last frame posted with unlockCanvasAndPost, or null. */
		public synchronized Bitmap getFrame() {
			return posted;
		}

		@Override
		public synchronized Canvas lockCanvas() {
			int w = Math.max(realView.getWidth(), 1), h = Math.max(realView.getHeight(), 1);
			// A new bitmap, filled black, is made only when the view has changed size; otherwise
			// the previous frame's pixels stay under the new drawing.
			if (drawing == null || drawing.getWidth() != w || drawing.getHeight() != h) {
				drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				drawing.eraseColor(Color.BLACK);
			}
			return new Canvas(drawing);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			posted = drawing.copy(Bitmap.Config.ARGB_8888, false);
			// postInvalidate can be called off the main thread and makes the window redraw with
			// the new frame.
			realView.postInvalidate();
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, realView.getWidth(), realView.getHeight());
		}
	}
}
