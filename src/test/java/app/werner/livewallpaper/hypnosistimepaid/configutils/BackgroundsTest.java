/*
 * Robolectric tests of the backgrounds screen from end to end. Each test opens ImagesTools from
 * the menu's intent and drains the main looper so every posted step runs. It then reads the grid
 * through its adapter, taps cells and checks the stored "wallpapersettings" values. The import
 * test also draws one WallpaperRenderer frame against a recording GL to see which file gets
 * uploaded.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gles.RecordingGL;
import l.werner.livewallpaper.hypnosistimepaid.R;
import l.werner.livewallpaper.hypnosistimepaid.TextureUploads;
import l.werner.livewallpaper.hypnosistimepaid.WallpaperRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {
	/**
	 * Labels of the eleven built-in backgrounds, at positions 1 to 11 on page 0.
	 */
	private static final String[] BUILT_INS = { "~0", "~1", "~2", "~3", "~4", "~5", "~6", "~7", "~8", "~9", "~10" };

	/**
	 * The preference file that the tests read after each tap.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wallpapersettings", 0);

	/** Starts the backgrounds screen the way the main menu does and runs its posted work. */
	private ImagesTools open() {
		SetWallpaperActivity menu = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
		// Opens the screen through the menu's own handler, so the intent it builds is covered too.
		menu.onClickTEST(null);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ImagesTools tools = Robolectric.buildActivity(ImagesTools.class, intent).setup().get();
		// Until the looper is drained, the posted start chain has not run.
		idle();
		assertEquals(View.VISIBLE, tools.mainLayout.getVisibility());
		assertEquals(View.GONE, tools.loadLayout.getVisibility());
		return tools;
	}

	private static void idle() {
		// Runs every queued message, including the steps that earlier steps post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void importFiles(String... names) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/imported");
		dir.mkdirs();
		for (String name : names) {
			// Empty files are enough, because only the names matter for listing, sorting and
			// labels.
			new FileOutputStream(new File(dir, name)).close();
		}
	}

	/** The cells the grid shows, read through its adapter. */
	private static List<String> cells(ImagesTools tools) {
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < tools.gridView.getAdapter().getCount(); i++) {
			cells.add((String) tools.gridView.getAdapter().getItem(i));
		}
		return cells;
	}

	private static void tap(ImagesTools tools, int position) {
		tools.gridView.performItemClick(null, position, position);
		idle();
	}

	@Test
	public void opensFromMenuWithBuiltInsAndImportedImagesAndSetsOrClearsTheBackground() throws Exception {
		// The files are written in reverse order to show that the listing is sorted. Eight files
		// fit on page 0 without a next-page cell.
		importFiles("h.jpg", "g.jpg", "f.jpg", "e.jpg", "d.jpg", "c.jpg", "b.jpg", "a.jpg");
		ImagesTools tools = open();
		List<String> expected = new ArrayList<String>(Arrays.asList("no image"));
		expected.addAll(Arrays.asList(BUILT_INS));
		expected.addAll(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h"));
		assertEquals(expected, cells(tools));

		// Position 3 is the third built-in, "~2", because no image sits at position 0.
		tap(tools, 3);
		assertTrue(prefs.getBoolean("uses_image_wallpaper", false));
		assertEquals("~2", prefs.getString("image_wallpaper_name", null));
		tap(tools, 0);
		assertFalse(prefs.getBoolean("uses_image_wallpaper", true));
	}

	@Test
	public void pagesThroughThirtyImportedFiles() throws Exception {
		String[] names = new String[30];
		for (int i = 0; i < 30; i++) {
			// Zero padding keeps String order equal to number order, so f02 comes before f10.
			names[i] = String.format("f%02d.jpg", i);
		}
		importFiles(names);
		ImagesTools tools = open();
		List<String> first = cells(tools);
		// The 20 cells are no image, the 11 built-ins, f00 to f06, and next page at position 19.
		assertEquals(20, first.size());
		assertEquals(Arrays.asList("f00", "f01", "f02", "f03", "f04", "f05", "f06", "next page"), first.subList(12, 20));

		tap(tools, 19);
		List<String> second = cells(tools);
		// Again 20 cells: previous page, the 18 files from f07 to f24, and next page.
		assertEquals(20, second.size());
		assertEquals("previous page", second.get(0));
		assertEquals("f07", second.get(1));
		assertEquals("f24", second.get(18));
		assertEquals("next page", second.get(19));
		tap(tools, 1);
		assertEquals("f07", prefs.getString("image_wallpaper_name", null));

		// Position 0 is now the previous-page cell, and going back restores page 0 exactly.
		tap(tools, 0);
		assertEquals(0, tools.pageIndex);
		assertEquals(first, cells(tools));
	}

	@Test
	@Config(shadows = TextureUploads.class)
	public void importedImageAppearsAndBecomesTheWallpaperBackground() throws Exception {
		// As on a device, a missing file decodes to null (the renderer then falls back to wood).
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		// A real 40 by 30 PNG, so decoding succeeds even with invalid data disallowed.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImagesTools tools = open();
		// No imported files yet, so only no image and the 11 built-ins.
		assertEquals(12, tools.gridView.getAdapter().getCount());

		tools.findViewById(R.id.buttonImport).performClick();
		idle();
		Intent pick = shadowOf(tools).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns the picked file as a successful result of the pick request, which runs the
		// import chain.
		shadowOf(tools).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		idle();

		String[] written = new File(tools.getFilesDir(), "images/imported").list();
		assertEquals(1, written.length);
		// The import writes one file whose name ends in "x.jpg". Its label is that name without
		// ".jpg", and it sits at position 12, the first imported slot.
		assertTrue(written[0].endsWith("x.jpg"));
		String label = written[0].substring(0, written[0].length() - 4);
		assertEquals(label, cells(tools).get(12));
		assertEquals(View.VISIBLE, tools.mainLayout.getVisibility());
		tap(tools, 12);
		assertTrue(prefs.getBoolean("uses_image_wallpaper", false));
		assertEquals(label, prefs.getString("image_wallpaper_name", null));

		// Sets up the renderer in the same order as the wallpaper engine, then runs the GL
		// callbacks once.
		WallpaperRenderer renderer = new WallpaperRenderer();
		RecordingGL gl = new RecordingGL();
		DisplayMetrics metrics = tools.getResources().getDisplayMetrics();
		renderer.attachContext(RuntimeEnvironment.getApplication());
		renderer.setDisplayMetrics(metrics);
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, metrics.widthPixels, metrics.heightPixels);
		// Cleared so that only this one frame's uploads are counted.
		TextureUploads.uploads.clear();
		renderer.onDrawFrame(gl.gl);
		assertEquals(1, TextureUploads.uploads.size());
		// The single upload must be the imported file, so the renderer uses the stored background
		// name.
		assertTrue(TextureUploads.uploads.get(0), TextureUploads.uploads.get(0).contains(written[0]));
	}

	@Test
	public void aPickedFileThatIsNoImageIsReportedAndNothingIsImported() throws Exception {
		// The text file then fails to decode, which sends the import down its failure path.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		FileOutputStream out = new FileOutputStream(notes);
		out.write("not an image".getBytes("UTF-8"));
		out.close();
		ImagesTools tools = open();
		tools.findViewById(R.id.buttonImport).performClick();
		idle();
		shadowOf(tools).receiveResult(shadowOf(tools).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(notes)));
		idle();
		// A failed import shows a toast, returns to the grid and leaves it at 12 cells.
		assertEquals("Import failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, tools.mainLayout.getVisibility());
		assertEquals(12, tools.gridView.getAdapter().getCount());
	}

	@Test
	public void barsShowAndStoreQualityAndDarkness() {
		// Seeds stored values so the bars' starting positions can be checked: "32" shows as 5 and
		// "40" as 40.
		prefs.edit().putString("image_wallpaper_quality", "32").putString("image_wallpaper_darkness", "40").commit();
		ImagesTools tools = open();
		assertEquals(5, tools.qualityBar.getProgress());
		assertEquals(40, tools.darknessBar.getProgress());

		// Moving the quality bar stores nothing until touch tracking stops.
		tools.qualityBar.setProgress(9);
		assertEquals("32", prefs.getString("image_wallpaper_quality", null));
		// Calls the bar's registered listener directly, as when a drag ends; position 9 is then
		// stored as "128".
		shadowOf(tools.qualityBar).getOnSeekBarChangeListener().onStopTrackingTouch(tools.qualityBar);
		assertEquals("128", prefs.getString("image_wallpaper_quality", null));
		// Darkness is stored while the bar moves, and 300 ends up stored as "255".
		tools.darknessBar.setProgress(300);
		assertEquals("255", prefs.getString("image_wallpaper_darkness", null));
	}
}
