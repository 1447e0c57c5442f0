/*
 * Robolectric tests of main's mask-selection screens: six mask tiles, then after a tap four effect
 * tiles with a back button, and an effect tap that opens actcamera. Tiles are reached by
 * reflection on main's public fields named "_" plus the designer name. Each field is a pnlview
 * whose _pnlbase panel takes the touches. Every test begins from Phone.start, and the tap tests
 * read the choice back from main's static fields _maskno and the four effect flags. The last three
 * tests run the designer scripts alone on zero-size views, so each expected rectangle comes only
 * from the script's arithmetic.
 */
package bage.binoculars;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.objects.ViewWrapper;
import bage.binoculars.designerscripts.*;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import phonestub.Phone;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
	static View tile(main m, String name) throws Exception {
		// An unknown name throws NoSuchFieldException, and a field that does not hold a pnlview
		// throws ClassCastException; the result is the base panel the tests touch and measure.
		return ((pnlview) main.class.getField("_" + name).get(m))._pnlbase.getObject();
	}

	static View back(Activity a) {
		// Gives null when no view in the window carries the tag; masksShown treats that null as
		// being on the mask screen.
		return a.getWindow().getDecorView().findViewWithTag("btnback");
	}

	static int[] bounds(View v) {
		// Left, top, width, height: the same order as at() and the expected arrays, so live views
		// and script runs share one form of expectation.
		return new int[] {v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()};
	}

	static boolean masksShown(main m) throws Exception {
		for (int n = 1; n <= 6; n++)
			if (!tile(m, "btnsel" + n).isShown()) return false;
		return back(m) == null;
	}

	@Test
	public void startShowsTheSixMasksInTheirTiles() throws Exception {
		main m = Phone.start();
		for (int n = 1; n <= 6; n++) {
			pnlview p = (pnlview) main.class.getField("_btnsel" + n).get(m);
			View v = p._pnlbase.getObject();
			assertTrue(v.isShown());
			// Three columns 420 px apart and two rows of 400 x 274 tiles. Mask 1 sits at 20,132,
			// and mask 5 at 20 + 1 * 420 = 440 in row 426. 132 + 274 + 20 gives that second row's
			// 426.
			assertArrayEquals(new int[] {20 + (n - 1) % 3 * 420, n < 4 ? 132 : 426, 400, 274}, bounds(v));
			ImageView img = p._img.getObject();
			assertSame(v, img.getParent());
			// The image is a direct child, so its edges are in the tile's coordinates and must
			// stay inside 0..400 by 0..274.
			assertTrue(img.getLeft() >= 0 && img.getTop() >= 0 && img.getRight() <= 400 && img.getBottom() <= 274);
			// Bitmap.sameAs compares size, config and every pixel against maskN.png decoded afresh
			// from the assets.
			assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(m.getAssets().open("mask" + n + ".png"))));
		}
	}

	@Test
	public void tappingAMaskKeepsItAndShowsTheEffects() throws Exception {
		for (int n = 1; n <= 6; n++) {
			// A fresh start per mask, so every tap begins on the selection screen rather than on
			// the effects screen the previous tap left.
			main m = Phone.start();
			// assertSame shows the tap keeps the same activity rather than starting another.
			assertSame(m, Finger.tap(tile(m, "btnsel" + n)));
			assertEquals(n, main._maskno);
			assertTrue(back(m).isShown());
			for (int e = 1; e <= 4; e++) assertTrue(tile(m, "btneffct" + e).isShown());
			// Once the effects appear, the chosen tile is no longer shown.
			assertFalse(tile(m, "btnsel" + n).isShown());
		}
	}

	@Test
	public void backReturnsToTheMasks() throws Exception {
		main m = Phone.start();
		Finger.tap(tile(m, "btnsel2"));
		// Back stays in the same activity; masksShown then also requires the back button to be
		// gone from the window.
		assertSame(m, Finger.tap(back(m)));
		assertTrue(masksShown(m));
		assertFalse(tile(m, "btneffct1").isShown());
	}

	@Test
	public void pickingAnEffectOpensTheCameraWithOnlyThatEffect() throws Exception {
		// e counts from 0 to index the flag array, while tile names count from 1, hence e + 1.
		for (int e = 0; e < 4; e++) {
			main m = Phone.start();
			Finger.tap(tile(m, "btnsel5"));
			assertTrue(Finger.tap(tile(m, "btneffct" + (e + 1))) instanceof actcamera);
			// The flag order matches the tiles: btneffct1 normal vision, 2 mono, 3 negative, 4
			// night vision.
			boolean[] f = {main._normalvision, main._monoeffect, main._negativeeffect, main._nightvision};
			// Exactly one flag is true; for e = 2 only _negativeeffect is set.
			for (int i = 0; i < 4; i++) assertEquals(i == e, f[i]);
			// The mask chosen on the first screen, 5, survives opening the camera.
			assertEquals(5, main._maskno);
		}
	}

	static int border(View v) {
		// Row 1 lies in the tile's painted top border.
		return pixel(v, 1);
	}

	static int pixel(View v, int y) {
		// Reads the middle column of the background bitmap at row y; a background that is not a
		// BitmapDrawable throws ClassCastException.
		return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(v.getWidth() / 2, y);
	}

	@Test
	public void tileTouchPaintsDownColourAndClicksOnlyOnRelease() throws Exception {
		main m = Phone.start();
		View v = tile(m, "btnsel4");
		assertEquals(Color.rgb(116, 116, 116), border(v));
		// Coordinates are 10 px in from the tile's top-left corner, and only ACTION_DOWN is sent,
		// so no click can fire yet.
		Finger.touch(v, MotionEvent.ACTION_DOWN, 10, 10);
		// Pressing repaints the border green and the interior at row 10 black.
		assertEquals(Color.rgb(85, 255, 26), border(v));
		assertEquals(Color.BLACK, pixel(v, 10));
		// Until release nothing is selected: the masks stay up and _maskno keeps its starting
		// value 1.
		assertTrue(masksShown(m));
		assertEquals(1, main._maskno);
		// The release alone performs the click: the border turns grey again, mask 4 is chosen and
		// the back button is loaded.
		Finger.touch(v, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(Color.rgb(116, 116, 116), border(v));
		assertEquals(4, main._maskno);
		assertNotNull(back(m));
	}

	// Designer scripts, called with views at 0,0,0,0 so only the script's numbers count.
	static Map<String, ViewWrapperAndAnchor> views(String names) {
		BALayout root = new BALayout(RuntimeEnvironment.getApplication());
		Map<String, ViewWrapperAndAnchor> m = new HashMap<>();
		for (String n : names.split(" ")) {
			ViewWrapper<View> w = new ViewWrapper<>();
			w.setObject(new View(root.getContext()));
			root.addView(w.getObject(), new BALayout.LayoutParams(0, 0, 0, 0));
			// Keyed by the given name, as ActivityWrapper.LoadLayout keys its map by the
			// lower-case tag.
			m.put(n, new ViewWrapperAndAnchor(w));
		}
		return m;
	}

	static int[] at(Map<String, ViewWrapperAndAnchor> m, String n) {
		// A name missing from the map gives a NullPointerException here.
		ViewWrapper<?> w = m.get(n).vw;
		return new int[] {w.getLeft(), w.getTop(), w.getWidth(), w.getHeight()};
	}

	@Test
	public void cameraScriptGivesItsExampleNumbers() throws Exception {
		Map<String, ViewWrapperAndAnchor> m = views("lblinit panelright panelcamera lblnight buttonzoomin buttonzoomout buttontake imgmask labeltemp panelmeter btnback btnscale");
		// Screen 1280 x 720 px at density 2. The BA, parent, layout values and other map are null,
		// so the script run here must not touch them.
		LS_camera.LS_general(null, null, null, null, m, 1280, 720, 2f);
		// panelright is the rightmost 112 px (1168 + 112 = 1280), and panelcamera fills the 1168
		// px left of it.
		assertArrayEquals(new int[] {1168, 0, 112, 720}, at(m, "panelright"));
		assertArrayEquals(new int[] {0, 0, 1168, 720}, at(m, "panelcamera"));
		assertArrayEquals(new int[] {16, 10, 80, 80}, at(m, "buttonzoomin"));
		assertArrayEquals(new int[] {16, 400, 80, 80}, at(m, "buttonzoomout"));
		assertArrayEquals(new int[] {28, 100, 56, 290}, at(m, "labeltemp"));
		// 598 + 112 = 710 leaves 10 px below buttontake on the 720 px height.
		assertArrayEquals(new int[] {0, 598, 112, 112}, at(m, "buttontake"));
		assertArrayEquals(new int[] {1036, 20, 92, 92}, at(m, "btnscale"));
	}

	@Test
	public void select1ScriptGivesItsExampleNumbers() throws Exception {
		Map<String, ViewWrapperAndAnchor> m = views("paneltop1 labelselect labelline btnsel1 btnsel2 btnsel3 btnsel4 btnsel5 btnsel6");
		LS_select1.LS_general(null, null, null, null, m, 1280, 720, 2f);
		assertArrayEquals(new int[] {0, 0, 1280, 112}, at(m, "paneltop1"));
		// The 2 px line at 110 ends at 112, the bottom edge of paneltop1.
		assertArrayEquals(new int[] {0, 110, 1280, 2}, at(m, "labelline"));
		// Same formula as the live tiles in startShowsTheSixMasksInTheirTiles.
		for (int n = 1; n <= 6; n++)
			assertArrayEquals(new int[] {20 + (n - 1) % 3 * 420, n < 4 ? 132 : 426, 400, 274}, at(m, "btnsel" + n));
	}

	@Test
	public void select2ScriptGivesItsExampleNumbers() throws Exception {
		Map<String, ViewWrapperAndAnchor> m = views("paneltop2 labelselect2 btnback labelline2 btneffct1 btneffct2 btneffct3 btneffct4");
		// Screen 900 x 406 px at density 1.
		LS_select2.LS_general(null, null, null, null, m, 900, 406, 1f);
		// The back button ends at 890, 10 px short of the 900 px width.
		assertArrayEquals(new int[] {800, 5, 90, 41}, at(m, "btnback"));
		// A 2 x 2 grid of 240 x 160 tiles. Columns 140 and 520 leave 140 px at each side and
		// between them (140 + 240 + 140 = 520, 520 + 240 + 140 = 900). Rows 66 and 236 leave 10 px
		// between them and below (226 + 10 = 236, 396 + 10 = 406).
		assertArrayEquals(new int[] {140, 66, 240, 160}, at(m, "btneffct1"));
		assertArrayEquals(new int[] {520, 66, 240, 160}, at(m, "btneffct2"));
		assertArrayEquals(new int[] {140, 236, 240, 160}, at(m, "btneffct3"));
		assertArrayEquals(new int[] {520, 236, 240, 160}, at(m, "btneffct4"));
	}
}
