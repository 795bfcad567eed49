package wallpaper.base;

import android.opengl.GLSurfaceView;

/**
 * Stand-in for the outside wallpaper library's renderer type, which no registry serves: a
 * GLSurfaceView.Renderer with the one more call that WallpaperRenderer overrides.
 */
public interface SurfaceRenderer extends GLSurfaceView.Renderer {
	void collectGarbage();
}
