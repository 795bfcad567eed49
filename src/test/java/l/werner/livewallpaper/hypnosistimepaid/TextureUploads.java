/*
 * A Robolectric shadow for GLUtils.texImage2D(target, level, bitmap, border): no texture is
 * uploaded, and the bitmap shadow's description, which names its resource or file, is appended
 * instead. A test class turns it on with @Config(shadows = ...).
 */
package l.werner.livewallpaper.hypnosistimepaid;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Test shadow that notes what each texture upload was made from, which the GL stand-in cannot
 * see: the uploaded bitmap's description names its resource or file.
 */
@Implements(GLUtils.class)
public class TextureUploads {
	/**
	 * Static and shared by every test in the process, so each test has to clear it first.
	 */
	public static final List<String> uploads = new ArrayList<String>();

	@Implementation
	protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
		uploads.add(((ShadowLegacyBitmap) Shadow.extract(bitmap)).getDescription());
	}
}
