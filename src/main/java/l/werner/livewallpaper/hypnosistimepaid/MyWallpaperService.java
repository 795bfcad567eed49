/*
 * Hosts the clock wallpaper: each ClockEngine builds a WallpaperRenderer and a GLSurfaceView
 * subclass that is never put in a window, and the engine forwards its own surface events to it by
 * hand. Visibility pauses and resumes rendering, home-screen offsets reach the renderer only while
 * scrolling is on, and onDestroy stops the GL thread.
 */
package l.werner.livewallpaper.hypnosistimepaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: each engine draws one WallpaperRenderer through a GLSurfaceView that uses
 * the engine's own surface.
 */
public class MyWallpaperService extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine {
		WallpaperRenderer renderer;
		private WallpaperGLSurfaceView glSurfaceView;
		private SharedPreferences prefs;

		/**
		 * A GLSurfaceView that renders into the engine's surface instead of a window's.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView draws into whatever holder this returns, so frames go to the
				// wallpaper's surface.
				return getSurfaceHolder();
			}

			void release() {
				// GLSurfaceView stops its GL thread in onDetachedFromWindow; this view is never
				// attached, so the engine calls it directly.
				super.onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			prefs = getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
			// The renderer needs its context and metrics before any GL surface exists.
			renderer = new WallpaperRenderer();
			renderer.attachContext(MyWallpaperService.this);
			renderer.setDisplayMetrics(getResources().getDisplayMetrics());
			glSurfaceView = new WallpaperGLSurfaceView(MyWallpaperService.this);
			// setRenderer starts the GL thread and may be called only once, so it runs here,
			// before any surface event is forwarded.
			glSurfaceView.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				glSurfaceView.onResume();
			} else {
				// While the wallpaper is hidden, no frames are drawn.
				glSurfaceView.onPause();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// Forwarded by hand because, without a window, the view gets no SurfaceHolder
			// callbacks of its own.
			glSurfaceView.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			glSurfaceView.surfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			glSurfaceView.surfaceDestroyed(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			// Read on every offset change, so toggling scrolling takes effect without recreating
			// the engine. The vertical offset is always passed as 0.5.
			if (prefs.getBoolean("scroll_toggle_preference", false)) {
				renderer.updateScroll(xOffset, 0.5f);
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.release();
			renderer.collectGarbage();
		}
	}
}
