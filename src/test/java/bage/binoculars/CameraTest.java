/*
 * Robolectric tests that drive the real main and actcamera screens through the Phone, PhoneCamera
 * and Finger helpers. Each test starts main afresh, usually opens actcamera by setting main's
 * static mask and effect fields, and lets Phone.idle run the posted work and return the activity
 * on top. They check the preview and mask geometry, camera parameters, saved photos and their
 * crop, zoom, the scale image, the level meter, and release and reopen across pause and resume.
 * Private state is read by reflection, for example the camera held by _camex.
 */
package bage.binoculars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import phonestub.Phone;
import phonestub.PhoneCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
	/**
	 * The MediaStore table that holds photos saved on SDK 29 and above.
	 */
	static final Uri GALLERY = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	/**
	 * A saved file is named with four digits, two, two, a space, six digits and .jpg.
	 */
	static final String NAME = "\\d{4}-\\d\\d-\\d\\d \\d{6}\\.jpg";
	main m;

	@Before
	public void start() throws Exception {
		m = Phone.start();
	}

	/** Opens the camera screen with main's mask and flags (normal, mono, negative, night). */
	actcamera open(int mask, boolean... fx) {
		// Setting the static fields directly allows flag combinations that the buttons never
		// produce.
		main._maskno = mask;
		main._normalvision = fx[0];
		main._monoeffect = fx[1];
		main._negativeeffect = fx[2];
		main._nightvision = fx[3];
		m.startActivity(new Intent(m, actcamera.class));
		assertTrue(Phone.idle() instanceof actcamera);
		return actcamera.mostCurrent;
	}

	actcamera open() {
		return open(1, true, false, false, false);
	}

	static View view(String tag) {
		return actcamera.mostCurrent.getWindow().getDecorView().findViewWithTag(tag);
	}

	static Camera cam() {
		// Reads the private camera field of the screen's cameraexclass instance.
		return ReflectionHelpers.getField(actcamera.mostCurrent._camex, "camera");
	}

	static Cursor gallery() {
		return actcamera.mostCurrent.getContentResolver().query(GALLERY, new String[] {"_id", "_display_name"}, null, null, null);
	}

	static int zoom() {
		return cam().getParameters().getZoom();
	}

	static Bitmap meter(actcamera c) {
		return ((BitmapDrawable) c._panelmeter.getObject().getBackground()).getBitmap();
	}

	static Bitmap saved(String dir, String name) {
		return BitmapFactory.decodeFile(new File(dir, name).getPath());
	}

	static Bitmap asset(String name) throws Exception {
		return BitmapFactory.decodeStream(actcamera.mostCurrent.getAssets().open(name));
	}

	/**
	 * For s = 0, 8 and 16 it compares the blue, green and red bytes, each within 30; alpha is
	 * ignored.
	 */
	static void near(int want, int got) {
		for (int s = 0; s <= 16; s += 8)
			assertEquals(want >> s & 255, got >> s & 255, 30);
	}

	static Rect r(View v) {
		return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	}

	/** The preview covers the area left of the controls at 4:3, the mask is centred at 1.6222, black labels fill the rest. */
	static void fits(actcamera c) {
		// w is the left edge of the control panel, so the checks cover only the area to the left
		// of the controls.
		int w = c._panelright.getLeft(), h = c._panelright.getHeight();
		Rect p = r(c._panelcamera.getObject()), mask = r(c._imgmask.getObject()), b1 = r(c._lblblack1.getObject()), b2 = r(c._lblblack2.getObject());
		assertEquals(4 / 3.0, p.width() / (double) p.height(), 0.01);
		assertTrue(p.contains(new Rect(0, 0, w, h)));
		assertEquals(1.6222, mask.width() / (double) mask.height(), 0.01);
		for (Rect x : new Rect[] {p, mask}) {
			// left + right equal to w, and top + bottom equal to h, means the rectangle is centred
			// in that area.
			assertEquals(w, x.left + x.right, 1);
			assertEquals(h, x.top + x.bottom, 1);
		}
		for (int x = 0; x < w; x += 8)
			for (int y = 0; y < h; y += 8)
				assertTrue(x + "," + y, mask.contains(x, y) != (b1.contains(x, y) || b2.contains(x, y)));
	}

	@Test
	public void cameraReadyFitsPreviewAndMask() throws Exception {
		// Mask 1 followed by the second effect, mono, which is why the camera must report "mono".
		Finger.tap(m._btnsel1._pnlbase.getObject());
		Finger.tap(m._btneffct2._pnlbase.getObject());
		actcamera c = actcamera.mostCurrent;
		assertSame(c, Phone.top());
		assertFalse(c._lblinit.getObject().isShown());
		fits(c);
		assertEquals("mono", cam().getParameters().getColorEffect());
	}

	@Test
	public void cameraProblemsAreReported() throws Exception {
		// This camera offers only "none", so asking for negative must show the error dialog and
		// leave the effect unchanged.
		PhoneCamera.effects = "none";
		main._maskno = 1;
		main._selecteffect(false, false, true, false);
		assertTrue(Phone.idle() instanceof actcamera);
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("Error", shadowOf(d).getTitle());
		assertEquals("Your camera doesn't support this effect", shadowOf(d).getMessage());
		assertEquals("none", cam().getParameters().getColorEffect());
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		assertSame(m, Phone.idle());
		m = Phone.start();
		// With no camera info there is no camera, so _initialize posts Ready(false) and the screen
		// shows a toast and hides its controls.
		ShadowCamera.clearCameraInfo();
		open();
		assertEquals("Can not open camera.", ShadowToast.getTextOfLatestToast());
		assertFalse(view("buttontake").isShown() || view("buttonzoomin").isShown());
	}

	@Test
	public void maskAndPreviewFitOtherScreens() throws Exception {
		// The "+" adds these qualifiers to the current ones, and main restarts so each screen size
		// is laid out afresh.
		for (String q : new String[] {"w1200dp-h540dp", "w480dp-h360dp"}) {
			RuntimeEnvironment.setQualifiers("+" + q);
			m = Phone.start();
			fits(open());
		}
	}

	@Test
	public void zoomButtonsAndBar() throws Exception {
		actcamera c = open();
		View in = view("buttonzoomin"), out = view("buttonzoomout"), bar = c._seekbarzoom._pnl.getObject();
		Finger.tap(in);
		assertEquals(1, zoom());
		assertEquals(1, c._seekbarzoom._value);
		Finger.tap(out);
		// Two zoom-outs from 1 stop at 0.
		Finger.tap(out);
		assertEquals(0, zoom());
		assertEquals(0, c._seekbarzoom._value);
		// A y of 1 is at the top of the vertical bar, which the clamp maps to the maximum, 30
		// here; a later zoom-in stays at 30.
		Finger.touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1);
		assertEquals(30, zoom());
		Finger.tap(in);
		assertEquals(30, zoom());
		assertEquals(30, c._seekbarzoom._value);
	}

	@Test
	public void photoIsSavedToGallery() throws Exception {
		actcamera c = open();
		View take = view("buttontake");
		take.performClick();
		// The take button stays hidden while the photo is saved and comes back once saving is
		// done.
		assertFalse(take.isShown());
		Phone.idle();
		Bitmap b;
		try (Cursor q = gallery()) {
			assertEquals(1, q.getCount());
			q.moveToFirst();
			assertTrue(q.getString(1), q.getString(1).matches(NAME));
			try (InputStream in = c.getContentResolver().openInputStream(ContentUris.withAppendedId(GALLERY, q.getLong(0)))) {
				b = BitmapFactory.decodeStream(in);
			}
		}
		// The saved photo has the size of the mask image.
		assertEquals(c._imgmask.getWidth(), b.getWidth());
		assertEquals(c._imgmask.getHeight(), b.getHeight());
		near(PhoneCamera.colour, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
		assertEquals("Successfully saved photo to the album", ShadowToast.getTextOfLatestToast());
		assertTrue(take.isShown());
	}

	@Test
	public void scaleToggle() throws Exception {
		actcamera c = open();
		Finger.tap(view("btnscale"));
		assertTrue(c._imgscale.getObject().isShown());
		assertTrue(c._imgscale.getBitmap().sameAs(asset("scale1.png")));
		Finger.tap(view("btnscale"));
		assertFalse(c._imgscale.getObject().isShown());
	}

	@Test
	public void mask6ScaleShowsTheLayoutImageAndSaves() throws Exception {
		// Mask 6 shows scale1.png, the same image as mask 1.
		actcamera c = open(6, true, false, false, false);
		Finger.tap(view("btnscale"));
		assertTrue(c._imgscale.getObject().isShown());
		assertTrue(c._imgscale.getBitmap().sameAs(asset("scale1.png")));
		Finger.tap(view("buttontake"));
		assertEquals("Successfully saved photo to the album", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tiltDrawsTheLevelMeter() throws Exception {
		actcamera c = open();
		Bitmap before = meter(c).copy(Bitmap.Config.ARGB_8888, false);
		// Two different gravity vectors must each change the meter's bitmap.
		Phone.tilt(0, 9.8f, 0);
		Phone.idle();
		Bitmap up = meter(c).copy(Bitmap.Config.ARGB_8888, false);
		assertFalse(up.sameAs(before));
		Phone.tilt(9.8f, 0, 0);
		Phone.idle();
		assertFalse(meter(c).sameAs(up));
	}

	@Test
	public void backButtonAndBackKeyLeave() throws Exception {
		actcamera c = open();
		assertSame(m, Finger.tap(view("btnback")));
		assertTrue(c.isDestroyed());
		c = open();
		c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(m, Phone.idle());
		assertTrue(c.isDestroyed());
	}

	@Test
	public void pauseReleasesAndResumeReopens() throws Exception {
		actcamera c = open();
		// The last controller on Phone.stack drives actcamera.
		ActivityController<?> ctl = Phone.stack.get(Phone.stack.size() - 1);
		Camera old = cam();
		SensorManager sensors = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
		ctl.pause();
		Phone.idle();
		// Pausing must release the camera, remove the preview surface and unregister the sensor
		// listener; resuming must reopen all three.
		assertTrue(shadowOf(old).isReleased());
		assertEquals(0, c._panelcamera.getObject().getChildCount());
		assertEquals(0, shadowOf(sensors).getListeners().size());
		ctl.resume();
		Phone.idle();
		assertTrue(shadowOf(cam()).isPreviewing());
		assertEquals(1, c._panelcamera.getObject().getChildCount());
		assertEquals(1, shadowOf(sensors).getListeners().size());
		Bitmap before = meter(c).copy(Bitmap.Config.ARGB_8888, false);
		Phone.tilt(0, 9.8f, 0);
		Phone.idle();
		assertFalse(meter(c).sameAs(before));
	}

	/** A JPEG w x h, red with a blue centre part [from, to) along its longer side. */
	static byte[] picture(int w, int h, int from, int to) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		Canvas cv = new Canvas(b);
		Paint p = new Paint();
		p.setColor(Color.BLUE);
		// The blue band runs along x in a landscape picture and along y in a portrait one.
		cv.drawRect(w > h ? new Rect(from, 0, to, h) : new Rect(0, from, w, to), p);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 95, o);
		return o.toByteArray();
	}

	@Test
	public void photoCropsTheCentreAndNightTintsIt() throws Exception {
		actcamera c = open();
		String cache = c.getCacheDir().getPath();
		// 1600x400: the 1.6222 strip spans x 476..1124
		actcamera._camera1_picturetaken(picture(1600, 400, 476, 1124));
		Bitmap b = saved(cache, "tmp.jpg");
		// All three samples across the saved image are blue, so only the centre band was kept.
		for (int x : new int[] {120, 584, 1050})
			near(Color.BLUE, b.getPixel(x, 360));
		// 400x1600: the band spans y 677..923
		actcamera._camera1_picturetaken(picture(400, 1600, 677, 923));
		b = saved(cache, "tmp.jpg");
		for (int y : new int[] {180, 360, 540})
			near(Color.BLUE, b.getPixel(584, y));
		// Night vision is set directly on actcamera, and the tinted centre pixel must match the
		// expected colour.
		actcamera._nightvision = true;
		actcamera._camera1_picturetaken(picture(400, 1600, 677, 923));
		near(0xFF006E91, saved(cache, "tmp.jpg").getPixel(584, 360));
	}

	@Test
	public void scaleFollowsTheMaskNumber() throws Exception {
		actcamera c = open();
		// each after a different scale; 6 keeps 5's
		for (int n : new int[] {2, 5, 3, 5, 4, 5, 6}) {
			main._maskno = n;
			Finger.tap(view("btnscale"));
			// Masks 1 to 4 show scale2.png, and masks 5 and 6 show scale3.png.
			assertTrue("mask " + n, c._imgscale.getBitmap().sameAs(asset(n < 5 ? "scale2.png" : "scale3.png")));
			Finger.tap(view("btnscale"));
		}
	}

	@Test
	public void effectFlagsPrecedence() throws Exception {
		boolean t = true, f = false;
		// The expected results give the precedence night, then negative, then mono, then normal;
		// night sets no colour effect and shows its label.
		boolean[][] flags = {{t, t, f, f}, {f, t, t, f}, {t, t, t, t}};
		String[] effect = {"mono", "negative", "none"};
		for (int i = 0; i < flags.length; i++) {
			m = Phone.start();
			actcamera c = open(1, flags[i]);
			assertEquals(i == 2, actcamera._nightvision);
			assertEquals(i == 0, actcamera._monoeffect);
			assertEquals(i == 1, actcamera._negativeeffect);
			assertEquals(i == 2, c._lblnight.getObject().isShown());
			assertEquals(effect[i], cam().getParameters().getColorEffect());
		}
	}

	@Test
	public void belowSdk29PhotoGoesToPictures() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		// Faking SDK 28 takes the older save path: the file goes to Pictures and no MediaStore row
		// is added. The finally block restores the real level for the tests that follow.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
			pictures.mkdirs();
			open();
			Finger.tap(view("buttontake"));
			String[] names = pictures.list((d, n) -> n.matches(NAME));
			assertEquals(1, names.length);
			assertEquals(actcamera.mostCurrent._imgmask.getWidth(), saved(pictures.getPath(), names[0]).getWidth());
			try (Cursor q = gallery()) {
				assertEquals(0, q.getCount());
			}
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
