/*
 * Opens the paint screen (TestColor) exactly as the menu does, from the intent onClick4 starts,
 * and checks how the colour picker, the part spinner, the two-tab part list and the old and new
 * colour panels read and write each part's three colour channels. Every test starts from the
 * menu's first-launch seeding, which makes all parts red (255, 0, 0), so any part a test leaves
 * alone must still read red. The open helper writes the chosen preferences after that seeding and
 * before the screen starts, so they override it and the screen loads them.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import l.werner.livewallpaper.hypnosistimepaid.R;

/**
 * The paint screen, opened the way the main menu opens it (onClick4), with the colour picker
 * driven by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintScreenTest {
	/**
	 * Spinner and list positions used below follow the screen's own order, not this array; only
	 * the colour-everything test walks it.
	 */
	private static final String[] PARTS = { "second", "second_gear", "minute", "minute_gear", "hour",
			"hour_gear", "connector_gear", "regular_gear", "sun_gear", "satellite_gear", "anchor",
			"balancewheel", "tourbillonconnector", "escape", "escapeconnector", "spring" };

	/**
	 * Assigned in open, because the menu has to exist first.
	 */
	private SharedPreferences prefs;

	/** Starts the main menu, stores the given part colours and settings, then opens TestColor from onClick4's intent. */
	private ActivityController<TestColor> open(Object... keysAndValues) {
		// Launching the menu first runs the first-launch seeding, which would otherwise overwrite
		// the values written below.
		SetWallpaperActivity menu = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
		prefs = menu.getSharedPreferences("wallpapersettings", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// Arguments alternate key and value; Integer values are stored as ints and everything else
		// is cast to String, so another value type throws ClassCastException and an odd count runs
		// past the array.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object value = keysAndValues[i + 1];
			if (value instanceof Integer) {
				editor.putInt((String) keysAndValues[i], (Integer) value);
			} else {
				editor.putString((String) keysAndValues[i], (String) value);
			}
		}
		editor.commit();
		// The handler is called directly with a null view; the intent it starts is taken below.
		menu.onClick4(null);
		ActivityController<TestColor> controller = Robolectric.buildActivity(TestColor.class,
				shadowOf(menu).getNextStartedActivity()).setup();
		// Idling lets work the screen posted during setup, such as spinner selection callbacks,
		// run before a test touches it.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static void select(TestColor screen, int position) {
		((Spinner) screen.findViewById(R.id.color_spinner)).setSelection(position);
		// Spinner selection listeners are posted, so the main looper has to run before the new
		// part is loaded.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the picker's saturation / value square at the given fractions of its size. */
	private static int touch(TestColor screen, float fx, float fy) {
		// The square spans the left seven eighths of the picker's width and its full height; for
		// example, fx 0.5 on a 400-pixel-wide picker touches x = 175.
		float x = screen.colorPicker.getWidth() * 7f / 8f * fx, y = screen.colorPicker.getHeight() * fy;
		// A single ACTION_DOWN is enough for the picker to take the colour and notify its
		// listener, which writes the selected part.
		screen.colorPicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return screen.colorPicker.getColor();
	}

	private void assertPart(String part, int color) {
		assertEquals(part, Color.red(color), prefs.getInt(part + "_color_select_slider_red", -1));
		assertEquals(part, Color.green(color), prefs.getInt(part + "_color_select_slider_green", -1));
		assertEquals(part, Color.blue(color), prefs.getInt(part + "_color_select_slider_blue", -1));
	}

	@Test
	public void pickerPaintsTheSelectedPart() {
		TestColor screen = open().get();
		// The spinner starts at position 0, the second hand.
		int picked = touch(screen, 0.5f, 0.25f);
		// Shows the touch actually moved away from the seeded red, so the checks that follow prove
		// a write.
		assertNotEquals(Color.rgb(255, 0, 0), picked);
		assertPart("second", picked);
		// Only the selected part is written; the others keep the seeded red.
		assertPart("minute", Color.rgb(255, 0, 0));
		assertEquals(picked, screen.colorPanelNew.getColor());
	}

	@Test
	public void colorEverythingPaintsAllSixteenParts() {
		TestColor screen = open().get();
		// Position 16 is the entry after the sixteen parts, and it paints all of them at once.
		select(screen, 16);
		int picked = touch(screen, 0.3f, 0.4f);
		for (String part : PARTS) {
			assertPart(part, picked);
		}
	}

	@Test
	public void selectingAPartLoadsItsStoredColour() {
		TestColor screen = open("minute_gear_color_select_slider_red", 10, "minute_gear_color_select_slider_green", 200,
				"minute_gear_color_select_slider_blue", 5).get();
		// Position 3 is minute_gear; selecting it loads its stored channels into the picker and
		// both panels.
		select(screen, 3);
		int stored = Color.rgb(10, 200, 5);
		assertEquals(stored, screen.colorPicker.getColor());
		assertEquals(stored, screen.colorPanelOld.getColor());
		assertEquals(stored, screen.colorPanelNew.getColor());
		assertPart("minute_gear", touch(screen, 0.8f, 0.1f));
	}

	@Test
	public void listTapCopiesColourOrWithTabTwoLoadsIt() {
		TestColor screen = open("connector_gear_color_select_slider_red", 1, "connector_gear_color_select_slider_green", 2,
				"connector_gear_color_select_slider_blue", 250).get();
		// On tab one, the starting tab, tapping a list item copies the selected part's colour onto
		// that item's part; item 5 is hour_gear, which gets the red it already had.
		shadowOf(screen.getListView()).performItemClick(5);
		assertPart("hour_gear", Color.rgb(255, 0, 0));

		// Tab two reverses the direction: tapping item 6, connector_gear, loads its colour into
		// the picker, which then writes it to the selected part, second.
		screen.tabButtonTwo.performClick();
		shadowOf(screen.getListView()).performItemClick(6);
		int connector = Color.rgb(1, 2, 250);
		assertEquals(connector, screen.colorPicker.getColor());
		assertEquals(connector, screen.colorPanelNew.getColor());
		assertPart("second", connector);
		assertPart("connector_gear", connector);
		assertPart("hour_gear", Color.rgb(255, 0, 0));

		screen.tabButtonOne.performClick();
		// Back on tab one, item 7 (regular_gear) takes the selected part's current colour, which
		// is the connector colour just loaded.
		shadowOf(screen.getListView()).performItemClick(7);
		assertPart("regular_gear", connector);
	}

	@Test
	public void oldColourPanelRestoresTheColour() {
		TestColor screen = open().get();
		touch(screen, 0.5f, 0.5f);
		// The old panel holds the colour the part had when it was loaded; clicking it puts that
		// colour back into the picker and the preferences.
		screen.colorPanelOld.performClick();
		assertEquals(Color.rgb(255, 0, 0), screen.colorPicker.getColor());
		assertEquals(Color.rgb(255, 0, 0), screen.colorPanelNew.getColor());
		assertPart("second", Color.rgb(255, 0, 0));
	}

	@Test
	public void onPauseWritesBackZoomAndPaintOffsets() {
		ActivityController<TestColor> controller = open("zoom_level_preference", 44, "paint_x", "0.5",
				"paint_y", "-1.25", "paint_z", "2.0");
		// While the screen is open it has replaced the stored zoom and set paint_z to "0.0".
		assertNotEquals(44, prefs.getInt("zoom_level_preference", -1));
		assertEquals("0.0", prefs.getString("paint_z", null));
		// pause() runs onPause, which writes back the zoom and the three offsets that were stored
		// when the screen opened.
		controller.pause();
		assertEquals(44, prefs.getInt("zoom_level_preference", -1));
		assertEquals("0.5", prefs.getString("paint_x", null));
		assertEquals("-1.25", prefs.getString("paint_y", null));
		assertEquals("2.0", prefs.getString("paint_z", null));
	}
}
