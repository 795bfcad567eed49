/*
 * Runs the app's two entry points once and prints progress without asserting anything. The
 * launcher menu goes through its full setup first. Then the wallpaper service makes an engine, the
 * engine is created and made visible, and the test calls its renderer directly, as the GL thread
 * would, with a RecordingGL context. Three frames are drawn and each frame's GL call count is
 * printed; finally the engine is hidden and destroyed.
 */
package l.werner.livewallpaper.hypnosistimepaid;

import android.util.DisplayMetrics;

import gles.RecordingGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.werner.livewallpaper.hypnosistimepaid.configutils.SetWallpaperActivity;

/**
 * Starts the app the way a user does, with Robolectric as the host: the launcher activity, then
 * the live wallpaper as the system runs it, with the GL stand-in in place of the GL thread. Run by
 * the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		SetWallpaperActivity menu = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
		System.out.println("started launcher activity " + menu.getClass().getSimpleName());

		MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		System.out.println("created service " + service.getClass().getSimpleName());
		// onCreateEngine is declared to return WallpaperService.Engine, so the cast is needed to
		// reach the renderer field.
		MyWallpaperService.ClockEngine engine = (MyWallpaperService.ClockEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		System.out.println("created wallpaper engine, visible");

		RecordingGL gl = new RecordingGL();
		DisplayMetrics metrics = service.getResources().getDisplayMetrics();
		engine.renderer.onSurfaceCreated(gl.gl, null);
		engine.renderer.onSurfaceChanged(gl.gl, metrics.widthPixels, metrics.heightPixels);
		System.out.println("GL surface created and changed to " + metrics.widthPixels + "x" + metrics.heightPixels);
		for (int frame = 1; frame <= 3; frame++) {
			// The recording list keeps growing across frames, so each frame's count is the change
			// in its size.
			int before = gl.calls.size();
			engine.renderer.onDrawFrame(gl.gl);
			System.out.println("drew frame " + frame + " with " + (gl.calls.size() - before) + " GL calls");
		}
		engine.onVisibilityChanged(false);
		engine.onDestroy();
	}
}
