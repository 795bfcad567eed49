/*
 * Drives the launcher menu (SetWallpaperActivity) under Robolectric and checks what each of its
 * paths leaves behind: first-launch seeding and dialogs, the intents its buttons start, and the
 * preference keys that the view-configuration, translation and special-effects screens read on
 * open and write from each control. Most tests follow one path: launch the menu, click a view,
 * take the intent that click queued, and build the target screen from that exact intent, so the
 * screen sees what the menu passed. All state moves through the "wallpapersettings" preferences,
 * which Robolectric gives each test fresh. A test that needs a stored value therefore seeds the
 * key before launching.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import l.werner.livewallpaper.hypnosistimepaid.MyWallpaperService;
import l.werner.livewallpaper.hypnosistimepaid.R;

/** The main menu, the launcher, and the settings screens it opens, each from the intent it starts. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {
	/**
	 * The sixteen clock parts whose colour keys are built as part + "_color_select_slider_" +
	 * channel; the first test checks that every one was seeded.
	 */
	private static final String[] PARTS = { "second", "second_gear", "minute", "minute_gear", "hour", "hour_gear",
			"connector_gear", "regular_gear", "sun_gear", "satellite_gear", "escape", "escapeconnector", "balancewheel",
			"anchor", "spring", "tourbillonconnector" };

	/**
	 * Mode 0 is MODE_PRIVATE; this is the same file the activities read, so values written here
	 * before a launch are what the screens open with.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wallpapersettings", 0);

	/**
	 * setup() runs create, start and resume, so the first-launch dialog and seeding have already
	 * happened when this returns.
	 */
	private static SetWallpaperActivity launch() {
		return Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
	}

	/** Launches the menu with the thanks dialog already seen. */
	private SetWallpaperActivity launchQuiet() {
		// commit() writes synchronously, so the flag is in place before the menu's onCreate reads
		// it and no thanks dialog is shown.
		prefs.edit().putBoolean("thanks_notification_preference", false).commit();
		return launch();
	}

	/** Clicks a view and returns the intent the click started. */
	private static Intent click(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		// Idling runs anything the click handler posted, so an activity started from a posted task
		// is queued too.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent from the queue and returns null when nothing
		// was started, so consecutive clicks each get their own intent.
		return shadowOf(from).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Intent intent, Class<T> screen) {
		// Checks the click targeted the expected class before building it, so a button wired to
		// the wrong screen fails here.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Returns -1 when no button in the group is checked, which never matches the ids the tests
	 * expect.
	 */
	private static int checked(Activity activity, int groupId) {
		return ((RadioGroup) activity.findViewById(groupId)).getCheckedRadioButtonId();
	}

	@Test
	public void firstLaunchThanksOnceAndSeedsEveryPartRed() {
		// Taken before launch so the stored rate timestamp can be bounded on both sides.
		long before = System.currentTimeMillis();
		SetWallpaperActivity menu = launch();
		// Exactly one dialog, the first-launch one; no rate prompt appears because the stored time
		// is brand new.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Dialog id 20 is the first-launch dialog; the rate prompt uses 10, as the next test
		// shows.
		assertEquals(Integer.valueOf(20), shadowOf(menu).getLastShownDialogId());
		for (String part : PARTS) {
			// A default of -1 means a missing key fails as surely as a wrong value; the part name
			// serves as the assertion message.
			assertEquals(part, 255, prefs.getInt(part + "_color_select_slider_red", -1));
			assertEquals(part, 0, prefs.getInt(part + "_color_select_slider_green", -1));
			assertEquals(part, 0, prefs.getInt(part + "_color_select_slider_blue", -1));
		}
		// The launch time is stored as a decimal string of epoch milliseconds, not as a long.
		long stored = Long.parseLong(prefs.getString("rate_this_app_pop_longstring", "-1"));
		assertTrue(stored >= before && stored <= System.currentTimeMillis());

		// A user-changed channel must survive a later launch, so seeding must not run again.
		prefs.edit().putInt("second_color_select_slider_green", 77).commit();
		launch();
		// Still one dialog in total: the thanks dialog is never shown twice.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(77, prefs.getInt("second_color_select_slider_green", -1));
	}

	@Test
	public void ratePromptOnlyADayLaterOnceAndItOpensThisAppsStorePage() {
		// One hour ago (3600000 ms) is too soon, so the quiet launch shows no dialog at all.
		prefs.edit().putString("rate_this_app_pop_longstring", Long.toString(System.currentTimeMillis() - 3600000L)).commit();
		launchQuiet();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		// 25 hours ago (90000000 ms) is past the one-day mark, so the rate dialog appears.
		prefs.edit().putString("rate_this_app_pop_longstring", Long.toString(System.currentTimeMillis() - 90000000L)).commit();
		SetWallpaperActivity menu = launchQuiet();
		assertEquals(Integer.valueOf(10), shadowOf(menu).getLastShownDialogId());
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the button's listener if it was posted, before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=l.werner.livewallpaper.hypnosistimepaid", store.getDataString());

		// The thanks flag is still false, and the count stays at the rate dialog alone, so after
		// it is accepted the prompt does not come back.
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void eachMenuButtonStartsTheScreenItNames() {
		SetWallpaperActivity menu = launchQuiet();
		Intent wallpaper = click(menu, R.id.buttonSetWallpaper);
		// Opens the system live-wallpaper chooser with this app's service preselected through the
		// component extra.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
		assertEquals(new ComponentName(menu, MyWallpaperService.class),
				wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName.class));
		open(click(menu, R.id.buttonViewConfiguration), ViewConfiguration.class);
		open(click(menu, R.id.buttonPaint), TestColor.class);
		open(click(menu, R.id.buttonSaveTheme), PreferenceSaver.class);
		open(click(menu, R.id.buttonLoadTheme), PreferenceLoader.class);
		open(click(menu, R.id.buttonDeleteThemes), ThemeCleaner.class);
		open(click(menu, R.id.buttonSpecialEffects), SpecialEffects.class);
		open(click(menu, R.id.buttonBackgrounds), ImagesTools.class);
		PreviewActivity preview = open(click(menu, R.id.buttonPreview), PreviewActivity.class);
		// Preview has to be built before its window can be checked: it must show the wallpaper
		// behind it and hide the status bar.
		int flags = preview.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		Intent share = click(menu, R.id.buttonShare);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Only the start of the shared text is checked, a store link; the rest of the text is free
		// to change.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
		// The other app is not installed here, so its store page opens and the menu closes.
		Intent other = click(menu, R.id.buttonOtherApp);
		assertTrue(other.getDataString().startsWith("market://details?id="));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theOtherAppButtonOpensTheOtherAppWhenItIsInstalled() {
		SetWallpaperActivity menu = launchQuiet();
		// Only a package name; nothing from that app is run.
		String other = "com.giraffeplayground.lwp.clockstudio";
		ComponentName main = new ComponentName(other, other + ".Main");
		PackageInfo info = new PackageInfo();
		info.packageName = other;
		// A bare PackageInfo registers the package with no activities, so no launch intent
		// resolves and the store page is used.
		shadowOf(menu.getPackageManager()).installPackage(info);
		// Installed with no launcher activity: its store page opens instead.
		assertTrue(click(menu, R.id.buttonOtherApp).getDataString().startsWith("market://details?id=" + other));
		// Adding a MAIN/LAUNCHER filter lets the package manager resolve a launch intent for this
		// activity.
		shadowOf(menu.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(menu.getPackageManager()).addIntentFilterForActivity(main, launcher);

		// Now the menu starts the app itself with the resolved component, and it still closes
		// itself afterwards.
		Intent opened = click(menu, R.id.buttonOtherApp);
		assertEquals(Intent.ACTION_MAIN, opened.getAction());
		assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(other, opened.getPackage());
		assertEquals(main, opened.getComponent());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void viewConfigurationOpensFromStoredValuesAndWritesEachControl() {
		// Portrait is left unset to check its default; landscape "z" should check the second zoom
		// button.
		prefs.edit().putString("view_selection_preference_landscape", "z").putBoolean("scroll_toggle_preference", true).commit();
		ViewConfiguration view = open(click(launchQuiet(), R.id.buttonViewConfiguration), ViewConfiguration.class);
		// An unset portrait key falls back to the original-view button.
		assertEquals(R.id.radioOriginal, checked(view, R.id.radioGroupPortrait));
		assertEquals(R.id.radioZoom2, checked(view, R.id.radioGroupLandscape));
		assertTrue(((CheckBox) view.findViewById(R.id.checkBoxScroll)).isChecked());

		// Each control writes its key as soon as it is clicked, with no save step: portrait zoom
		// writes "z", landscape original writes "n", and the scroll box toggles from true to
		// false.
		click(view, R.id.radioZoom);
		assertEquals("z", prefs.getString("view_selection_preference_portrait", null));
		click(view, R.id.radioOriginal2);
		assertEquals("n", prefs.getString("view_selection_preference_landscape", null));
		click(view, R.id.checkBoxScroll);
		assertFalse(prefs.getBoolean("scroll_toggle_preference", true));
		open(click(view, R.id.buttonTranslation), TranslationActivity.class);
	}

	@Test
	public void translationBarsStartFromStoredOffsetsAndWriteThem() {
		// Offsets are stored as strings; paint_z is left unset to check its default.
		prefs.edit().putString("paint_x", "0.5").putString("paint_y", "-1.25").commit();
		ViewConfiguration view = open(click(launchQuiet(), R.id.buttonViewConfiguration), ViewConfiguration.class);
		TranslationActivity translation = open(click(view, R.id.buttonTranslation), TranslationActivity.class);
		SeekBar x = (SeekBar) translation.findViewById(R.id.seekBarX);
		SeekBar y = (SeekBar) translation.findViewById(R.id.seekBarY);
		SeekBar z = (SeekBar) translation.findViewById(R.id.seekBarZ);
		// The bars map progress p to (p - 200) / 100: "0.5" gives 250, "-1.25" gives 75, and an
		// unset z gives 200, which is 0.0.
		assertEquals(250, x.getProgress());
		assertEquals(75, y.getProgress());
		assertEquals(200, z.getProgress());

		// setProgress fires the change listener, which writes its own key straight away, so the
		// order of x, z and y does not matter.
		x.setProgress(0);
		// 401 lies past the bar's maximum; SeekBar clamps it to 400, which writes (400 - 200) /
		// 100 = 2.0.
		z.setProgress(401);
		// One step above centre: (201 - 200) / 100 = 0.01.
		y.setProgress(201);
		assertEquals("-2.0", prefs.getString("paint_x", null));
		assertEquals("0.01", prefs.getString("paint_y", null));
		assertEquals("2.0", prefs.getString("paint_z", null));
	}

	@Test
	public void specialEffectsOpensWithTheStoredMotionAndEachControlWritesItsKey() {
		// speed_list_pref is left unset to check its default button.
		prefs.edit().putString("mov_list_pref", "T").putString("ghost_list_pref", "G").putBoolean("draw_shadows", false).commit();
		SpecialEffects fx = open(click(launchQuiet(), R.id.buttonSpecialEffects), SpecialEffects.class);
		assertEquals(R.id.raTick, checked(fx, R.id.radioGroup1));
		// With no stored speed, the second speed button is checked.
		assertEquals(R.id.rafSpeed2, checked(fx, R.id.radioGroup2));
		assertEquals(R.id.ghostlyMode, checked(fx, R.id.radioGroup3));
		assertFalse(((CheckBox) fx.findViewById(R.id.checkBoxSHADOWS)).isChecked());
		// Opening the screen must not overwrite the stored motion with a default.
		assertEquals("T", prefs.getString("mov_list_pref", null));

		// Each radio writes its own code: fluid "F", third speed "3", regular "R"; the box then
		// flips shadows from false to true.
		click(fx, R.id.raFluid);
		assertEquals("F", prefs.getString("mov_list_pref", null));
		click(fx, R.id.rafSpeed3);
		assertEquals("3", prefs.getString("speed_list_pref", null));
		click(fx, R.id.regularMode);
		assertEquals("R", prefs.getString("ghost_list_pref", null));
		click(fx, R.id.checkBoxSHADOWS);
		assertTrue(prefs.getBoolean("draw_shadows", false));
	}
}
