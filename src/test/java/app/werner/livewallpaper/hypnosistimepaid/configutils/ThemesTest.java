/*
 * Exercises the save, load and delete theme screens, each started by the menu handler that starts
 * it in the app, against a plain text file on external storage. A theme is stored as
 * name{v0+v1+...}~ with one value per colour channel: 48 in all, 16 parts times red, green and
 * blue. Entries sit back to back with no separator, and the entry helper builds these strings.
 * Tests write the file directly, set the current channels to a known run of numbers, drive the
 * screen, then compare either the whole file text or the channels.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import l.werner.livewallpaper.hypnosistimepaid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The three theme screens, each started from the main menu the way its button starts it. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
	/**
	 * This order is the order of values inside a theme entry, three per part, and it differs from
	 * the other tests' part lists.
	 */
	static final String[] PARTS = {"second", "second_gear", "minute", "minute_gear", "hour", "hour_gear", "connector_gear",
			"regular_gear", "sun_gear", "satellite_gear", "anchor", "spring", "escape", "escapeconnector", "balancewheel",
			"tourbillonconnector"};
	static final String[] RGB = {"red", "green", "blue"};

	/**
	 * Built fresh in setUp; its first-launch seeding leaves every channel red before each test.
	 */
	SetWallpaperActivity menu;

	@Before
	public void setUp() {
		// Storage must report mounted before the screens start; one test switches it to removed
		// partway through.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
	}

	static String key(int channel) {
		// Channel i is part i / 3 and colour i % 3: channel 4 is second_gear green, and channel 47
		// is tourbillonconnector blue.
		return PARTS[channel / 3] + "_color_select_slider_" + RGB[channel % 3];
	}

	/** A theme entry with count values, value i being base + i. */
	static String entry(String name, int base, int count) {
		// entry("A", 5, 3) gives "A{5+6+7}~"; a count below 48 builds a short entry.
		StringBuilder s = new StringBuilder(name).append('{');
		for (int i = 0; i < count; i++)
			s.append(i == 0 ? "" : "+").append(base + i);
		return s.append("}~").toString();
	}

	SharedPreferences prefs() {
		return menu.getSharedPreferences("wallpapersettings", 0);
	}

	/** Sets the current 48 channels to base + i. */
	void setColours(int base) {
		SharedPreferences.Editor editor = prefs().edit();
		// Values run from base to base + 47; with base 1 that is 1 to 48.
		for (int i = 0; i < 48; i++)
			editor.putInt(key(i), base + i);
		editor.commit();
	}

	void assertColours(int base, int count) {
		// Channels at or past count must read 255, so a short theme fills its missing channels
		// with 255.
		for (int i = 0; i < 48; i++)
			assertEquals(key(i), i < count ? base + i : 255, prefs().getInt(key(i), -1));
	}

	static File themeFile() {
		// The same path the screens use; note the space in the file name.
		return new File(Environment.getExternalStorageDirectory(), "saved_themes/Saved Themes.txt");
	}

	static void writeThemes(String text) throws Exception {
		// mkdirs is needed because the directory does not exist on a fresh run.
		themeFile().getParentFile().mkdirs();
		Files.write(themeFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String readThemes() throws Exception {
		return new String(Files.readAllBytes(themeFile().toPath()), StandardCharsets.UTF_8);
	}

	/** Builds the screen from the intent the menu handler just started. */
	<T extends Activity> T started(Class<T> type) {
		// Consumes the queued intent, so each handler call must be matched by exactly one call
		// here.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	PreferenceSaver saver(String name) {
		// The handler is called directly with a null view, then its intent is built into the
		// screen.
		menu.onClick5(null);
		PreferenceSaver saver = started(PreferenceSaver.class);
		((EditText) saver.findViewById(R.id.editText1)).setText(name);
		return saver;
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks the positive button; the dialog posts its listener to the main looper. */
	static void confirm(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Without idling, the listener would not have run yet when the test reads the file.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void savingUnderANewNameAppendsTheCurrentColoursAndFinishes() throws Exception {
		writeThemes(entry("Alpha", 100, 48));
		setColours(1);
		PreferenceSaver saver = saver("Beta");
		saver.findViewById(R.id.buttonSaveConfirm).performClick();
		// A new name is appended after the existing entries, Alpha's values stay untouched, and
		// the screen closes on success.
		assertEquals(entry("Alpha", 100, 48) + entry("Beta", 1, 48), readThemes());
		assertTrue(saver.isFinishing());
	}

	@Test
	public void aThemeThatCannotBeWrittenIsNotReportedSavedAndTheScreenStays() throws Exception {
		writeThemes(entry("Alpha", 100, 48));
		setColours(1);
		PreferenceSaver saver = saver("Beta");
		// Storage is removed after the screen has opened, so the failure comes from the save
		// attempt itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		saver.findViewById(R.id.buttonSaveConfirm).performClick();
		assertEquals("Theme could not be saved!", ShadowToast.getTextOfLatestToast());
		assertFalse(saver.isFinishing());

		((EditText) saver.findViewById(R.id.editText1)).setText("alpha");
		saver.findViewById(R.id.buttonSaveConfirm).performClick();
		confirm(latestDialog());
		assertEquals("Theme could not be saved!", ShadowToast.getTextOfLatestToast());
		assertFalse(saver.isFinishing());
		// The test can still read the file because it uses java.nio rather than checking the
		// storage state.
		assertEquals(entry("Alpha", 100, 48), readThemes());
	}

	@Test
	public void anEmptyNameSavesNothingAndAnExistingNameAsksToOverwriteInPlace() throws Exception {
		String before = entry("Alpha", 100, 48) + entry("Beta", 150, 48) + entry("Gamma", 200, 48);
		writeThemes(before);
		setColours(1);
		PreferenceSaver saver = saver("");
		// An empty name only shows a message dialog, writes nothing, and leaves the screen open
		// for another try.
		saver.findViewById(R.id.buttonSaveConfirm).performClick();
		assertEquals("Please make sure your theme name is at least 1 character long.",
				shadowOf(latestDialog()).getMessage().toString());
		assertEquals(before, readThemes());
		assertFalse(saver.isFinishing());

		((EditText) saver.findViewById(R.id.editText1)).setText("bETA");
		saver.findViewById(R.id.buttonSaveConfirm).performClick();
		AlertDialog dialog = latestDialog();
		assertEquals("A theme with the same already exists.", shadowOf(dialog).getMessage().toString());
		assertEquals(before, readThemes());
		confirm(dialog);
		// Overwriting replaces the entry where it sits, keeps the stored spelling "Beta", and
		// leaves its neighbours' values as they were.
		assertEquals(entry("Alpha", 100, 48) + entry("Beta", 1, 48) + entry("Gamma", 200, 48), readThemes());
		assertTrue(saver.isFinishing());
	}

	@Test
	public void afterCancellingAnOverwriteANewNameIsSavedAsNew() throws Exception {
		String before = entry("Alpha", 100, 48) + entry("Sunset", 150, 48);
		writeThemes(before);
		setColours(1);
		PreferenceSaver saver = saver("sunset");
		saver.findViewById(R.id.buttonSaveConfirm).performClick();
		// Cancelling leaves the file untouched and the screen open.
		latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(before, readThemes());

		((EditText) saver.findViewById(R.id.editText1)).setText("Dusk");
		// A name that matches nothing is saved at once, with no dialog, and appended at the end.
		saver.findViewById(R.id.buttonSaveConfirm).performClick();
		assertEquals(before + entry("Dusk", 1, 48), readThemes());
		assertTrue(saver.isFinishing());
	}

	@Test
	public void pickingAThemeFromTheOverSaveListOverwritesIt() throws Exception {
		// Stored out of order: the list is sorted, and each name must keep its own values.
		writeThemes(entry("gamma", 200, 48) + entry("Alpha", 100, 48) + entry("Beta", 150, 48));
		setColours(1);
		PreferenceSaver saver = saver("");
		// Over-save mode lists the existing names; the list is filled by a posted task, hence the
		// idle before reading it.
		saver.findViewById(R.id.radioButtonOverSave).performClick();
		ListView list = saver.getListView();
		shadowOf(getMainLooper()).idle();
		// The list is sorted, so position 1 is Beta even though it is third in the file.
		assertEquals("Beta", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		AlertDialog dialog = latestDialog();
		assertEquals("Are you sure you want to overwrite this theme?", shadowOf(dialog).getMessage().toString());
		confirm(dialog);
		// After the overwrite, the file is written back in list order, so "gamma" moves to the
		// end, and each name keeps its own values.
		assertEquals(entry("Alpha", 100, 48) + entry("Beta", 1, 48) + entry("gamma", 200, 48), readThemes());
		assertTrue(saver.isFinishing());
	}

	PreferenceLoader loader() {
		menu.onClick6(null);
		PreferenceLoader loader = started(PreferenceLoader.class);
		// The list fills on a posted task, so the looper has to run before it is read.
		shadowOf(getMainLooper()).idle();
		return loader;
	}

	@Test
	public void loadingASavedThemeWritesItsChannels() throws Exception {
		writeThemes(entry("Beta", 150, 48) + entry("Alpha", 10, 48));
		setColours(1);
		PreferenceLoader loader = loader();
		// The load list is sorted too, so Alpha comes first even though it is stored second.
		assertEquals("Alpha", loader.getListView().getAdapter().getItem(0));
		shadowOf(loader.getListView()).performItemClick(0);
		assertColours(10, 48);
	}

	@Test
	public void aShortSavedThemeLoadsItsLastPartsWhiteAndBuiltInThemesLoadFromTheRawFile() throws Exception {
		// Thirty values cover only the first ten parts.
		writeThemes(entry("Old", 10, 30));
		setColours(1);
		PreferenceLoader loader = loader();
		ListView list = loader.getListView();
		shadowOf(list).performItemClick(0);
		// The remaining 18 channels, anchor through tourbillonconnector, read 255.
		assertColours(10, 30);

		int ice = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("Ice".equals(list.getAdapter().getItem(i)))
				ice = i;
		// Built-in themes follow the saved ones in the list and are loaded from a raw resource,
		// not from the file.
		assertTrue("Ice comes after the saved theme", ice > 0);
		shadowOf(list).performItemClick(ice);
		int[] pattern = {200, 230, 255, 120, 170, 230};
		// The built-in values repeat every six channels, that is, every two parts.
		for (int i = 0; i < 48; i++)
			assertEquals(key(i), pattern[i % 6], prefs().getInt(key(i), -1));
	}

	@Test
	public void deletingCheckedThemesKeepsTheOthersUnchanged() throws Exception {
		writeThemes(entry("Alpha", 100, 48) + entry("Short", 10, 30) + entry("Beta", 150, 48) + entry("Gamma", 200, 48));
		menu.onClick7(null);
		ThemeCleaner cleaner = started(ThemeCleaner.class);
		shadowOf(getMainLooper()).idle();
		// The delete list shows every entry, the short one included, in file order rather than
		// sorted.
		assertEquals(4, cleaner.themeList.getAdapter().getCount());
		// Each click toggles a check; in file order, positions 0 and 2 are Alpha and Beta.
		shadowOf(cleaner.themeList).performItemClick(0);
		shadowOf(cleaner.themeList).performItemClick(2);
		cleaner.findViewById(R.id.buttonDelete).performClick();
		AlertDialog dialog = latestDialog();
		// Clicking delete only asks for confirmation; the file is unchanged until then.
		assertEquals(entry("Alpha", 100, 48) + entry("Short", 10, 30) + entry("Beta", 150, 48) + entry("Gamma", 200, 48),
				readThemes());
		confirm(dialog);
		// The kept entries, the 30-value one included, are written back exactly as they were.
		assertEquals(entry("Short", 10, 30) + entry("Gamma", 200, 48), readThemes());
		assertTrue(cleaner.isFinishing());
	}
}
