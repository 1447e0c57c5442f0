package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for B4A's Canvas (no registry serves it). Initialize(view) draws on a bitmap that
 * becomes the view's background, so the view shows it once invalidated.
 */
public class CanvasWrapper {
	public Canvas canvas;
	private Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * This stub gives the view a new blank bitmap of its LayoutParams size (at least 1 x 1 pixel)
	 * as its background, so the old background is lost; B4A instead draws the view's current
	 * background onto the canvas when it initializes.
	 */
	public void Initialize(View view) {
		Initialize2(Bitmap.createBitmap(Math.max(1, view.getLayoutParams().width), Math.max(1, view.getLayoutParams().height), Bitmap.Config.ARGB_8888));
		view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
	}

	public void Initialize2(Bitmap bitmap) {
		this.bitmap = bitmap;
		canvas = new Canvas(bitmap);
	}

	public BitmapWrapper getBitmap() {
		return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), bitmap);
	}

	public void DrawColor(int color) {
		canvas.drawColor(color);
	}

	public void DrawBitmap(Bitmap b, Rect src, Rect dst) {
		canvas.drawBitmap(b, src, dst, paint);
	}

	public void DrawBitmapRotated(Bitmap b, Rect src, Rect dst, float degrees) {
		canvas.save();
		canvas.rotate(degrees, dst.exactCenterX(), dst.exactCenterY());
		canvas.drawBitmap(b, src, dst, paint);
		canvas.restore();
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
	}

	private Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public int getLeft() {
			return getObject().left;
		}

		public int getTop() {
			return getObject().top;
		}

		public int getRight() {
			return getObject().right;
		}

		public int getBottom() {
			return getObject().bottom;
		}
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String file) throws java.io.IOException {
			InputStream in = File.OpenInput(dir, file).getObject();
			Initialize2(in);
			in.close();
		}

		public void Initialize2(InputStream in) {
			setObject(BitmapFactory.decodeStream(in));
		}

		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
}
