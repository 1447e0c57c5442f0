package com.AB.ABExtDrawing;

import android.graphics.Paint;
import android.graphics.RectF;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** Stand-in for the ABExtDrawing library (no registry serves it): rounded rectangles on a canvas. */
public class ABExtDrawing {
	public void drawRoundRect(CanvasWrapper canvas, ABRectF rect, float rx, float ry, ABPaint paint) {
		canvas.canvas.drawRoundRect(rect.getObject(), rx, ry, paint.getObject());
	}

	public static class ABRectF extends AbsObjectWrapper<RectF> {
		public void Initialize(float left, float top, float right, float bottom) {
			setObject(new RectF(left, top, right, bottom));
		}
	}

	/** Style 0 fills, 1 strokes the outline, 2 fills and strokes, as Paint.Style's order. */
	public static class ABPaint extends AbsObjectWrapper<Paint> {
		public void Initialize() {
			setObject(new Paint(Paint.ANTI_ALIAS_FLAG));
		}

		public void SetStrokeWidth(float width) {
			getObject().setStrokeWidth(width);
		}

		public void SetColor(int color) {
			getObject().setColor(color);
		}

		public void SetStyle(int style) {
			getObject().setStyle(Paint.Style.values()[style]);
		}
	}
}
