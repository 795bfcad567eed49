/*
 * Starts the live wallpaper as the system does, takes the GL thread's part using a RecordingGL,
 * and checks the recorded calls of single frames. The checks show that colours, zoom, the
 * background image and scrolling follow the shared preferences, which are read again between
 * frames without restarting the engine. TextureUploads records which bitmap each texture upload
 * came from, so a test can tell that the background image was loaded.
 */
package l.werner.livewallpaper.hypnosistimepaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import gles.RecordingGL;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * TextureUploads replaces GLUtils.texImage2D for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextureUploads.class)
public class WallpaperTest {
	private SharedPreferences prefs;
	private MyWallpaperService.ClockEngine engine;
	private final RecordingGL gl = new RecordingGL();

	@Before
	public void seedSecondHand() {
		// The upload list is static, so without this it would carry entries over from earlier
		// tests.
		TextureUploads.uploads.clear();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
		// The second hand is set to 10, 20, 30, which differs from the seeded red, so its
		// glColor4f call can be picked out.
		prefs.edit().putInt("second_color_select_slider_red", 10).putInt("second_color_select_slider_green", 20)
				.putInt("second_color_select_slider_blue", 30).commit();
	}

	/** Starts the wallpaper as the system does, then plays the GL thread's part. */
	private void startWallpaper() {
		MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		engine = (MyWallpaperService.ClockEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		engine.renderer.onSurfaceCreated(gl.gl, null);
		// A fixed 320 by 470 surface fixes the scale factor that the translate checks depend on.
		engine.renderer.onSurfaceChanged(gl.gl, 320, 470);
	}

	private List<String> frame() {
		int start = gl.calls.size();
		engine.renderer.onDrawFrame(gl.gl);
		// Copied because subList is only a view of the still-growing recording list.
		return new ArrayList<String>(gl.calls.subList(start, gl.calls.size()));
	}

	private static String color(int r, int g, int b) {
		// Must match RecordingGL's text exactly: 10 becomes 10 / 255f printed as a float, and
		// alpha is 1.0.
		return "glColor4f(" + r / 255f + ", " + g / 255f + ", " + b / 255f + ", 1.0)";
	}

	@After
	public void stop() {
		if (engine != null) {
			engine.onDestroy();
		}
	}

	@Test
	public void drawsTheClockInTheStoredColoursAndFollowsChanges() {
		startWallpaper();
		assertTrue(frame().contains(color(10, 20, 30)));

		// Changed while running: the next frame must use the new red and drop the old colour
		// entirely.
		prefs.edit().putInt("second_color_select_slider_red", 200).commit();
		List<String> next = frame();
		assertTrue(next.contains(color(200, 20, 30)));
		assertFalse(next.contains(color(10, 20, 30)));
	}

	@Test
	public void zoomMovesTheSceneInDepth() {
		startWallpaper();
		// The second hand sits at the centre; its factor is 8 on this display, so depth -5 gives -40.
		assertTrue(frame().contains("glTranslatef(0.0, 0.0, -40.0)"));
		prefs.edit().putInt("zoom_level_preference", 50).commit();
		// Zoom 50 moves the centre's depth from -40 to -24.
		assertTrue(frame().contains("glTranslatef(0.0, 0.0, -24.0)"));
	}

	@Test
	public void imageBackgroundLoadsTheChosenOneDarkened() {
		startWallpaper();
		prefs.edit().putString("image_wallpaper_name", "~3").putString("image_wallpaper_darkness", "128")
				.putBoolean("uses_image_wallpaper", true).commit();
		int before = TextureUploads.uploads.size();
		List<String> calls = frame();
		// The chosen name must upload the back_desert_2 bitmap on the next frame, drawn with the
		// darkened grey asserted below.
		assertTrue(TextureUploads.uploads.get(before).contains("back_desert_2"));
		assertTrue(calls.contains("glColor4f(" + 127 / 255f + ", " + 127 / 255f + ", " + 127 / 255f + ", 1.0)"));

		prefs.edit().putBoolean("uses_image_wallpaper", false).commit();
		frame();
		// With the image turned off, no further upload happens.
		assertEquals(before + 1, TextureUploads.uploads.size());
	}

	@Test
	public void aNewGLContextGetsTheTexturesAndBackgroundAgain() {
		// Set before start so the very first frame already loads the background.
		prefs.edit().putString("image_wallpaper_name", "~3").putBoolean("uses_image_wallpaper", true).commit();
		startWallpaper();
		frame();
		int first = TextureUploads.uploads.size();
		// A second context, as after the GL surface is lost and created again.
		RecordingGL context = new RecordingGL();
		engine.renderer.onSurfaceCreated(context.gl, null);
		engine.renderer.onSurfaceChanged(context.gl, 320, 470);
		engine.renderer.onDrawFrame(context.gl);
		// Every texture is uploaded again, the same count as the first time, with the background
		// last.
		assertEquals(2 * first, TextureUploads.uploads.size());
		assertTrue(TextureUploads.uploads.get(2 * first - 1).contains("back_desert_2"));
	}

	@Test
	public void scrollingMovesTheSceneOnlyWhileOn() {
		startWallpaper();
		// Scrolling is off by default, so the offset is ignored and x stays 0.
		engine.onOffsetsChanged(0.75f, 0f, 0.25f, 0f, 0, 0);
		assertTrue(frame().contains("glTranslatef(0.0, 0.0, -40.0)"));

		prefs.edit().putBoolean("scroll_toggle_preference", true).commit();
		// Offsets have to be sent again after scroll is turned on; the frame uses the latest ones.
		engine.onOffsetsChanged(0.75f, 0f, 0.25f, 0f, 0, 0);
		// 0.75 mirrored around the centre is -0.25, times the factor 8.
		assertTrue(frame().contains("glTranslatef(-2.0, 0.0, -40.0)"));

		prefs.edit().putBoolean("scroll_toggle_preference", false).commit();
		// Turning scroll off recentres the scene straight away, without new offsets.
		assertTrue(frame().contains("glTranslatef(0.0, 0.0, -40.0)"));
	}
}
