/*
 * Renders a clockwork live wallpaper with OpenGL ES 1.x by driving a ClockRenderer scene from the
 * settings in the private "wallpapersettings" preferences. attachContext and setDisplayMetrics
 * have to run before onSurfaceCreated. That method uses the context, the preferences and the
 * screen size to set every colour, mode and texture in one pass. After that,
 * onSharedPreferenceChanged applies each setting as it changes, and onDrawFrame turns the flags
 * left in the fields into GL state and draw calls on every frame. Work that needs a GL handle,
 * such as loading a background image, is only flagged by the listener and is done on the next
 * frame.
 */
package l.werner.livewallpaper.hypnosistimepaid;

import wallpaper.base.SurfaceRenderer;
import l.werner.livewallpaper.hypnosistimepaid.clock.ClockRenderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLU;
import android.util.DisplayMetrics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Serves as the surface callbacks (created, changed, draw frame, collectGarbage) and, once
 * attachContext registers it, as the listener for its own preference file.
 */
public class WallpaperRenderer implements SurfaceRenderer,
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Set by setDisplayMetrics; onSurfaceCreated reads its width and height to pick the texture
	 * size, so it must be set before the surface is created.
	 */
	private DisplayMetrics displayMetrics;
	/**
	 * Decides each frame whether GL lighting is on; onSurfaceCreated sets it to false, so frames
	 * drawn after the surface exists are unlit.
	 */
	private boolean lightingEnabled = true;
	/**
	 * Chooses between blending with the depth test off and depth testing without blending in
	 * onDrawFrame; it starts true.
	 */
	private boolean blendEnabled = true;
	/**
	 * Passed to scene.setPortrait while the surface is landscape; true when
	 * view_selection_preference_landscape holds "n".
	 */
	private boolean landscapeView;
	/**
	 * Passed to scene.setPortrait while the surface is portrait; true when
	 * view_selection_preference_portrait holds "n".
	 */
	private boolean portraitView;
	/**
	 * True selects scene.drawFrame and false selects drawScene in onDrawFrame; the same value also
	 * goes to scene.setFastMode.
	 */
	private boolean realTick;
	/**
	 * Set by onSurfaceChanged from the surface size and handed to the background and scene draw
	 * calls.
	 */
	private boolean landscape;
	/**
	 * Kept from attachContext for loading drawable textures and the background image.
	 */
	private Context context;
	/**
	 * Gate for changing the blend function in onDrawFrame; onSurfaceCreated clears it, and any
	 * change to ghost_list_pref or ghostly_gears sets it.
	 */
	private boolean ghostEnabled;
	/**
	 * True selects additive blending and false selects normal alpha blending once ghostEnabled is
	 * set; the choice is copied into scene.ghostly.
	 */
	private boolean ghostly;
	/**
	 * Last base colour of the regular gears, one slider value per channel; many sprites get darker
	 * shades derived from it.
	 */
	private int regularGreen;
	private int regularBlue;
	private int regularRed;
	/**
	 * When true, onDrawFrame draws the background image before the clock.
	 */
	private boolean useImage;
	/**
	 * Preference value naming the background image, passed unchanged to scene.loadBackground.
	 */
	private String imageName;
	/**
	 * Handoff flag: the listener and onSurfaceCreated set it, and onDrawFrame clears it when it
	 * reloads the background, because loading needs the GL10 handle that only the draw call has.
	 */
	private boolean imageChanged;
	/**
	 * Last offset computed by updateScroll, kept so switching scroll_toggle_preference back on can
	 * restore it.
	 */
	private float scrollOffset = 0f;
	/**
	 * Parsed from image_wallpaper_quality and passed to loadBackground with the image name.
	 */
	private int imageQuality;
	/**
	 * Set by attachContext; every preference read goes through it, so any method that reads
	 * settings needs attachContext to have run first.
	 */
	private SharedPreferences prefs;

		/**
		 * Holds the sprites, textures and background; this class only forwards settings and draw
		 * calls to it. The colour and texture calls below address it by sprite numbers 0 to 44.
		 */
		private ClockRenderer scene = new ClockRenderer(45, false, false);

	/**
	 * Converts three boolean settings into the list settings read elsewhere, then clears
	 * adjust_one_five_five so onSurfaceCreated runs this only once. A missing old key takes the
	 * default shown, so a fresh install ends up with ghost_list_pref "R", mov_list_pref "F" and
	 * speed_list_pref "2".
	 */
	private void migratePreferences() {
		SharedPreferences.Editor editor = prefs.edit();
		boolean oldGhostly = prefs.getBoolean("ghostly_gears", false);
		if(oldGhostly) {
			editor.putString("ghost_list_pref", "G");
		} else {
			editor.putString("ghost_list_pref", "R");
		}
		boolean oldRealTick = prefs.getBoolean("real_tick", false);
		if(oldRealTick) {
			editor.putString("mov_list_pref", "R");
		} else {
			editor.putString("mov_list_pref", "F");
		}
		boolean oldFastTick = prefs.getBoolean("fast_tick", true);
		if(oldFastTick) {
			editor.putString("speed_list_pref", "2");
		} else {
			editor.putString("speed_list_pref", "1");
		}

		// Written in the same edit as the converted values, so the one commit saves the flag
		// together with them.
		editor.putBoolean("adjust_one_five_five", false);
		editor.commit();
	}

	/**
	 * Only asks the runtime for a collection; System.gc is a hint and may return without freeing
	 * anything.
	 */
	@Override public void collectGarbage() {
		System.gc();

	}

	/**
	 * Turns a scroll offset into a scene shift by measuring it from the given centre and flipping
	 * the sign, so the scene moves against the scroll. For example, xOffset 0.75 with centre 0.5
	 * gives -0.25, and xOffset equal to centre gives 0. The result is stored for the scroll toggle
	 * and is also applied to the scene on every call.
	 */
	public void updateScroll(float xOffset, float center) {
			xOffset = -1f * (xOffset - center);
			scrollOffset = xOffset;
			scene.setBaseX(xOffset);

	}

	/**
	 * Forwards a three-axis shift to the scene; onSurfaceCreated calls it with the parsed paint_x,
	 * paint_y and paint_z settings.
	 */
	public void setPaintOffset(float x, float y, float z) {
		this.scene.setShift(x, y, z);
	}

	/**
	 * Must run before onSurfaceCreated, which reads prefs and loads resources through context.
	 * Registering here makes later writes to this file arrive in onSharedPreferenceChanged.
	 */
	public void attachContext(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Kept for onSurfaceCreated's texture-size choice and also handed to the scene.
	 */
	public void setDisplayMetrics(DisplayMetrics displayMetrics) {
		this.displayMetrics = displayMetrics;
		scene.setMetrics(displayMetrics);
	}

	  /**
	   * Redraws the whole wallpaper from the current flags: GL state first, then the optional
	   * background, then the clock, so the clock is drawn after the background.
	   */
	  @Override
	    public void onDrawFrame(GL10 gl) {

	        // Clears both buffers so nothing from the previous frame shows through, whichever of
	        // the two modes below is active.
	        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

			// Resets the current matrix so transforms applied during the previous frame do not
			// accumulate.
			gl.glLoadIdentity();

	        if(this.lightingEnabled) {
	        	gl.glEnable(GL10.GL_LIGHTING);
	        } else {
	        	gl.glDisable(GL10.GL_LIGHTING);
	        }

			// With blending on and the depth test off, later draws cover or mix with earlier ones
			// in call order; the other branch swaps the two states.
			if(blendEnabled) {
				gl.glEnable(GL10.GL_BLEND);
				gl.glDisable(GL10.GL_DEPTH_TEST);

			} else {
				gl.glDisable(GL10.GL_BLEND);
				gl.glEnable(GL10.GL_DEPTH_TEST);
			}

			// Skipped while ghostEnabled is false, which leaves in force the blend function that
			// onSurfaceCreated chose.
			if(ghostEnabled) {
					// Additive blending (SRC_ALPHA, ONE) gives the ghostly look. The scene's shadows
					// are hidden for it and shown again for normal alpha blending.
					if(ghostly) {
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						scene.ghostly = true;
					} else {
						gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
						scene.ghostly = false;
					}
			}


			// Reads the view setting for the current orientation on every frame, so a rotation
			// picks up the other setting without a new preference event.
			if(landscape) {
				scene.setPortrait(landscapeView);
			} else {
				scene.setPortrait(portraitView);
			}

			// Drawn before the clock, so with the depth test off the image stays behind it.
			if(useImage) {
				if(imageChanged == true) {
					// Cleared before loading, so a change made while this image loads is not lost.
					imageChanged = false;
					// Done here rather than in the listener because it needs this frame's GL10
					// handle.
					scene.loadBackground(gl, this.context, imageName, imageQuality);
				}
				scene.drawBackground(gl, landscape);
			}

			// realTick picks between the scene's two draw methods; both are given the orientation.
			if(!realTick) {
				scene.drawScene(gl, landscape);
			} else {
				scene.drawFrame(gl, landscape);
			}
	    }



	/**
	 * Applies one changed setting by key, reading the value back from the preferences; keys not
	 * listed below do nothing. Colour keys come in red, green and blue triples, and a change to
	 * any one channel re-reads all three, so the sprite always gets the full current colour.
	 * Changes to fields take effect on the next onDrawFrame.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Defaults to true, as in onSurfaceCreated, so a removed key turns shadows on.
		if (key.equals("draw_shadows")) {
			if(prefs.getBoolean("draw_shadows", true)){
				scene.shadowsEnabled = true;
			} else {
				scene.shadowsEnabled = false;
			}
		} else if (key.equals("mov_list_pref")) {
			// Only "F" turns realTick off; any other stored value turns it on.
			if(prefs.getString("mov_list_pref", "F").equals("F")) {
							this.realTick = false;
							scene.setFastMode(this.realTick);
					} else {
						this.realTick = true;
						scene.setFastMode(this.realTick);
					}
		} else if (key.equals("ghost_list_pref")) {
			// Only "G" selects additive blending; in both cases ghostEnabled becomes true, so
			// onDrawFrame sets the blend function from then on.
			if(prefs.getString("ghost_list_pref", "R").equals("G")) {
				ghostly = true;
				ghostEnabled = true;
			} else {
				ghostly = false;
				ghostEnabled = true;
			}
		} else if (key.equals("speed_list_pref")) {
			// "1" maps to (false, false) and "2" to (true, false); any other value, including "3",
			// gives (true, true). The default here is "2".
			if(prefs.getString("speed_list_pref", "2").equals("1")) {
				scene.setSweepModes(false, false);
			} else if (prefs.getString("speed_list_pref", "2").equals("2")) {
				scene.setSweepModes(true, false);
			} else {
				scene.setSweepModes(true, true);
			}

		} else if (key.equals("real_tick")) {
			// Key that migratePreferences converts from; a write to it sets realTick until
			// mov_list_pref changes or a new surface reads the settings again.
			this.realTick = prefs.getBoolean("real_tick", false);
			scene.setFastMode(this.realTick);
		} else if (key.equals("zoom_level_preference")) {
			// Zoom slider value in tenths, added to a base of -8: the default 30 gives -8 + 3.0 =
			// -5.0, and 0 gives -8.0.
			this.scene.setDepth(-8.0f + ((prefs.getInt("zoom_level_preference", 30)) / 10.0f));
		} else if (key.equals("scroll_toggle_preference")) {
			if(prefs.getBoolean("scroll_toggle_preference", false) == true) {
					// Switching scrolling on restores the last offset from updateScroll; switching
					// it off pins the scene at 0.
					scene.setBaseX(scrollOffset);
			} else {
				scene.setBaseX(0.0f);
			}
		} else if (key.equals("view_selection_preference_landscape")) {
			// Same rule as in onSurfaceCreated: "n" gives true and any other value gives false.
			if(this.prefs.getString("view_selection_preference_landscape", "n").equals("n")) {
					landscapeView = true;
			} else {
					landscapeView = false;
			}
		} else if (key.equals("ghostly_gears")) {
			// Same effect as ghost_list_pref "G" or "R", for the boolean key that
			// migratePreferences converts from.
			if(prefs.getBoolean("ghostly_gears", false) == true) {
					ghostly = true;
					ghostEnabled = true;
			} else {
					ghostly = false;
					ghostEnabled = true;
			}
		} else if (key.equals("view_selection_preference_portrait")) {
			if(prefs.getString("view_selection_preference_portrait", "n").equals("n")) {
					portraitView = true;
			} else {
					portraitView = false;
			}
		} else if (key.equals("uses_image_wallpaper")) {
			// Switching the image on reloads name, quality and darkness and flags a reload for the
			// next frame; switching it off disables the scene's background at once.
			if(prefs.getBoolean("uses_image_wallpaper", false) == true) {
					imageName = prefs.getString("image_wallpaper_name", "~2");
					// Integer.parseInt throws NumberFormatException if the stored string is not a
					// whole number, and the rest of this branch then does not run.
					imageQuality = Integer.parseInt(prefs.getString("image_wallpaper_quality", "0"));
					int darkness = Integer.parseInt(prefs.getString("image_wallpaper_darkness", "0"));
					scene.setFade(darkness);
					imageChanged = true;
				    useImage = true;
			} else {
					scene.enableBackground(false);
					useImage = false;
			}
		} else if (key.equals("image_wallpaper_name")) {

				// Only flags the reload; while useImage is false, nothing loads until the image is
				// switched on, and that branch flags a reload itself.
				imageName = prefs.getString("image_wallpaper_name", "~2");
				imageChanged = true;

		} else if (key.equals("image_wallpaper_quality")) {
				imageQuality = Integer.parseInt(prefs.getString("image_wallpaper_quality", "0"));
				imageChanged = true;
		} else if (key.equals("image_wallpaper_darkness")) {
			// Darkness goes straight to the scene without reloading the image.
			int darkness = Integer.parseInt(prefs.getString("image_wallpaper_darkness", "0"));
			scene.setFade(darkness);
		} else if (key.equals("fast_tick")) {
			// The boolean becomes the first sweep flag and the second is always false, the same
			// pair as speed "1" or "2"; the default here is false.
			scene.setSweepModes(this.prefs.getBoolean("fast_tick", false), false);
		} else if (key.equals("second_color_select_slider_red") || key.equals("second_color_select_slider_green") || key.equals("second_color_select_slider_blue")) {
		// Second-hand sprite colour; each channel defaults to 255, written as 0xff for two of
		// them.
		scene.setSpriteColor(41, this.prefs.getInt("second_color_select_slider_red", 0xff), this.prefs.getInt("second_color_select_slider_green", 0xff), this.prefs.getInt("second_color_select_slider_blue", 255));
	} else if (key.equals("second_gear_color_select_slider_red") || key.equals("second_gear_color_select_slider_green") || key.equals("second_gear_color_select_slider_blue")) {
		scene.setSpriteColor(21, prefs.getInt("second_gear_color_select_slider_red", 0xff), prefs.getInt("second_gear_color_select_slider_green", 0xff), prefs.getInt("second_gear_color_select_slider_blue", 0xff));
	} else if (key.equals("minute_color_select_slider_red") || key.equals("minute_color_select_slider_green") || key.equals("minute_color_select_slider_blue")) {
    	scene.setSpriteColor(44, this.prefs.getInt("minute_color_select_slider_red", 255), this.prefs.getInt("minute_color_select_slider_green", 255), this.prefs.getInt("minute_color_select_slider_blue", 255));
	} else if (key.equals("minute_gear_color_select_slider_red") || key.equals("minute_gear_color_select_slider_green") || key.equals("minute_gear_color_select_slider_blue")) {
			scene.setSpriteColor(29, this.prefs.getInt("minute_gear_color_select_slider_red", 255), this.prefs.getInt("minute_gear_color_select_slider_green", 255), this.prefs.getInt("minute_gear_color_select_slider_blue", 255));
	} else if (key.equals("hour_color_select_slider_red") || key.equals("hour_color_select_slider_green") || key.equals("hour_color_select_slider_blue")) {
			scene.setSpriteColor(43, this.prefs.getInt("hour_color_select_slider_red", 255), this.prefs.getInt("hour_color_select_slider_green", 255), this.prefs.getInt("hour_color_select_slider_blue", 255));
	} else if (key.equals("hour_gear_color_select_slider_red") || key.equals("hour_gear_color_select_slider_green") || key.equals("hour_gear_color_select_slider_blue")) {
			scene.setSpriteColor(1, this.prefs.getInt("hour_gear_color_select_slider_red", 255), this.prefs.getInt("hour_gear_color_select_slider_green", 255), this.prefs.getInt("hour_gear_color_select_slider_blue", 255));
	} else if (key.equals("connector_gear_color_select_slider_red") || key.equals("connector_gear_color_select_slider_green") || key.equals("connector_gear_color_select_slider_blue")) {
			scene.setSpriteColor(42, this.prefs.getInt("connector_gear_color_select_slider_red", 255), this.prefs.getInt("connector_gear_color_select_slider_green", 255), this.prefs.getInt("connector_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(27, this.prefs.getInt("connector_gear_color_select_slider_red", 255), this.prefs.getInt("connector_gear_color_select_slider_green", 255), this.prefs.getInt("connector_gear_color_select_slider_blue", 255));
			// Sprite 0 gets half the connector colour by integer division, for example 255 becomes
			// 127 and 101 becomes 50, so each channel is at most half of the one sprites 27 and 42
			// get.
			scene.setSpriteColor(0, (this.prefs.getInt("connector_gear_color_select_slider_red", 255)/2), (this.prefs.getInt("connector_gear_color_select_slider_green", 255)/2), (this.prefs.getInt("connector_gear_color_select_slider_blue", 255)/2));
	} else if (key.equals("sun_gear_color_select_slider_red") || key.equals("sun_gear_color_select_slider_green") || key.equals("sun_gear_color_select_slider_blue")) {
			scene.setSpriteColor(20, this.prefs.getInt("sun_gear_color_select_slider_red", 255), this.prefs.getInt("sun_gear_color_select_slider_green", 255), this.prefs.getInt("sun_gear_color_select_slider_blue", 255));
	} else if (key.equals("satellite_gear_color_select_slider_red") || key.equals("satellite_gear_color_select_slider_green") || key.equals("satellite_gear_color_select_slider_blue")) {
			// Sprites 15, 10 and 11 share the one satellite colour.
			scene.setSpriteColor(15, this.prefs.getInt("satellite_gear_color_select_slider_red", 255), this.prefs.getInt("satellite_gear_color_select_slider_green", 255), this.prefs.getInt("satellite_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(10, this.prefs.getInt("satellite_gear_color_select_slider_red", 255), this.prefs.getInt("satellite_gear_color_select_slider_green", 255), this.prefs.getInt("satellite_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(11, this.prefs.getInt("satellite_gear_color_select_slider_red", 255), this.prefs.getInt("satellite_gear_color_select_slider_green", 255), this.prefs.getInt("satellite_gear_color_select_slider_blue", 255));
	} else if (key.equals("regular_gear_color_select_slider_red") || key.equals("regular_gear_color_select_slider_green") || key.equals("regular_gear_color_select_slider_blue")) {
		// Base regular colour; each sprite below gets the base minus a truncated fraction of it,
		// per channel.
		regularRed = this.prefs.getInt("regular_gear_color_select_slider_red",  255);
		regularGreen = this.prefs.getInt("regular_gear_color_select_slider_green",  255);
		regularBlue = this.prefs.getInt("regular_gear_color_select_slider_blue",  255);
			// A factor f gives c - (int)(c*f). For c = 255, 0.2 gives 204, 0.3 gives 179, 0.35
			// gives 166, 0.45 gives 141 and 0.6 gives 102. Sprites 26 and 31 keep the base colour,
			// 31 through a factor of 0.
			scene.setSpriteColor(6, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(2, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(28, regularRed - (int)(regularRed*0.3F), regularGreen - (int)(regularGreen*0.3F), regularBlue - (int)(regularBlue*0.3F));
			scene.setSpriteColor(4, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(5, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(3, regularRed - (int)(regularRed*0.3F), regularGreen - (int)(regularGreen*0.3F), regularBlue - (int)(regularBlue*0.3F));
			scene.setSpriteColor(8, regularRed - (int)(regularRed*0.45F), regularGreen - (int)(regularGreen*0.45F), regularBlue - (int)(regularBlue*0.45F));
			scene.setSpriteColor(7, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(9, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(13, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(16, regularRed - (int)(regularRed*0.45F), regularGreen - (int)(regularGreen*0.45F), regularBlue - (int)(regularBlue*0.45F));
			scene.setSpriteColor(14, regularRed - (int)(regularRed*0.45F), regularGreen - (int)(regularGreen*0.45F), regularBlue - (int)(regularBlue*0.45F));
			scene.setSpriteColor(18, regularRed - (int)(regularRed*0.35F), regularGreen - (int)(regularGreen*0.35F), regularBlue - (int)(regularBlue*0.35F));
			scene.setSpriteColor(19, regularRed - (int)(regularRed*0.35F), regularGreen - (int)(regularGreen*0.35F), regularBlue - (int)(regularBlue*0.35F));
			scene.setSpriteColor(12, regularRed - (int)(regularRed*0.35F), regularGreen - (int)(regularGreen*0.35F), regularBlue - (int)(regularBlue*0.35F));
			scene.setSpriteColor(17, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(22, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(23, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(24, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(25, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(26, regularRed, regularGreen, regularBlue);
			scene.setSpriteColor(31, regularRed - (int)(regularRed*0), regularGreen - (int)(regularGreen*0), regularBlue - (int)(regularBlue*0));
			scene.setSpriteColor(30, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(32, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(33, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(34, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
	} else if (key.equals("anchor_color_select_slider_red") || key.equals("anchor_color_select_slider_green") || key.equals("anchor_color_select_slider_blue")) {
			scene.setSpriteColor(38, this.prefs.getInt("anchor_color_select_slider_red", 255), this.prefs.getInt("anchor_color_select_slider_green", 255), this.prefs.getInt("anchor_color_select_slider_blue", 255));
	} else if (key.equals("balancewheel_color_select_slider_red") || key.equals("balancewheel_color_select_slider_green") || key.equals("balancewheel_color_select_slider_blue")) {
			scene.setSpriteColor(40, this.prefs.getInt("balancewheel_color_select_slider_red", 255), this.prefs.getInt("balancewheel_color_select_slider_green", 255), this.prefs.getInt("balancewheel_color_select_slider_blue", 255));
	} else if (key.equals("tourbillonconnector_color_select_slider_red") || key.equals("tourbillonconnector_color_select_slider_green") || key.equals("tourbillonconnector_color_select_slider_blue")) {
			scene.setSpriteColor(35, this.prefs.getInt("tourbillonconnector_color_select_slider_red", 255), this.prefs.getInt("tourbillonconnector_color_select_slider_green", 255), this.prefs.getInt("tourbillonconnector_color_select_slider_blue", 255));
	} else if (key.equals("escape_color_select_slider_red") || key.equals("escape_color_select_slider_green") || key.equals("escape_color_select_slider_blue")) {
			scene.setSpriteColor(36, this.prefs.getInt("escape_color_select_slider_red", 255), this.prefs.getInt("escape_color_select_slider_green", 255), this.prefs.getInt("escape_color_select_slider_blue", 255));
	} else if (key.equals("escapeconnector_color_select_slider_red") || key.equals("escapeconnector_color_select_slider_green") || key.equals("escapeconnector_color_select_slider_blue")) {
			scene.setSpriteColor(37, this.prefs.getInt("escapeconnector_color_select_slider_red", 255), this.prefs.getInt("escapeconnector_color_select_slider_green", 255), this.prefs.getInt("escapeconnector_color_select_slider_blue", 255));
	} else if (key.equals("spring_color_select_slider_red") || key.equals("spring_color_select_slider_green") || key.equals("spring_color_select_slider_blue")) {
			// Last colour branch. paint_x, paint_y and paint_z are not handled in this method, so
			// they only take effect when onSurfaceCreated reads them again.
			scene.setSpriteColor(39, this.prefs.getInt("spring_color_select_slider_red", 255), this.prefs.getInt("spring_color_select_slider_green", 255), this.prefs.getInt("spring_color_select_slider_blue", 255));
	  }
	}



	    /**
	     * Square or wider surfaces count as landscape. The scene is hidden on the landscape branch
	     * and shown again on the portrait one.
	     */
	    @Override
	    public void onSurfaceChanged(GL10 gl, int width, int height) {
	        // The flag is chosen before height is clamped, so a zero height counts as landscape.
	        if(height>width) {
	        	this.landscape = false;
	        	this.scene.setVisible(true);
	        } else {
	        	this.landscape = true;
	        	this.scene.setVisible(false);
	        }
	        if (height == 0) {                     //Prevent A Divide By Zero By
	            height = 1;                        //Making Height Equal One
	        }

	        gl.glViewport(0, 0, width, height);    //Reset The Current Viewport
	        gl.glMatrixMode(GL10.GL_PROJECTION); 	//Select The Projection Matrix
	        // The perspective below uses width divided by height, for example 1080 by 1920 gives
	        // 0.5625, with a 45-degree vertical field of view, near plane 0.1 and far plane 100.
	        gl.glLoadIdentity();                   //Reset The Projection Matrix

	        //Calculate The Aspect Ratio Of The Window
	        GLU.gluPerspective(gl, 45.0f, (float)width / (float)height, 0.1f, 100.0f);

	        gl.glMatrixMode(GL10.GL_MODELVIEW);    //Select The Modelview Matrix
	        gl.glLoadIdentity();                   //Reset The Modelview Matrix
	    }

	    /**
	     * Sets up GL state, then reads all preferences into the scene. Each call comes with a new GL
	     * context, in which the textures and background of the last one are lost, so the colours,
	     * textures and background are set up again on every call.
	     */
	    @Override
	    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	    	// Lighting stays off for every frame drawn after this.
	    	this.lightingEnabled = false;
	        gl.glEnable(GL10.GL_TEXTURE_2D);       //Enable Texture Mapping
	        gl.glShadeModel(GL10.GL_SMOOTH);		//Enable Smooth Shading
	        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);	//Black Background
	        gl.glClearDepthf(1.0f);     //Depth Buffer Setup
	        //Really Nice Perspective Calculations
	        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

	        // Same state as onDrawFrame's blend branch, so it already holds before the first
	        // frame.
	        gl.glEnable(GL10.GL_BLEND);
	        gl.glDisable(GL10.GL_DEPTH_TEST);
	        // Cleared so onDrawFrame keeps the blend function chosen below until a ghost setting
	        // changes.
	        ghostEnabled = false;
			// A missing flag counts as true, so the migration also runs on first use when no
			// settings are stored yet.
			if(prefs.getBoolean("adjust_one_five_five", true)) {
				migratePreferences();
			}
			// A value other than "G" or "R" leaves both the blend function and ghostly as they
			// were.
			if(prefs.getString("ghost_list_pref", "G").equals("G")) {
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				ghostly = true;
				scene.ghostly = true;
			} else if(prefs.getString("ghost_list_pref", "G").equals("R")) {
				gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
				ghostly = false;
				scene.ghostly = false;
			}
	        this.scene.setDepth(-8.0f + ((prefs.getInt("zoom_level_preference", 30)) / 10.0f));
			// realTick is first taken from real_tick and then overwritten from mov_list_pref, so
			// mov_list_pref decides the result.
			realTick = prefs.getBoolean("real_tick", false);
			scene.setFastMode(this.realTick);
	        if(prefs.getString("mov_list_pref", "F").equals("F")) {
						this.realTick = false;
						scene.setFastMode(this.realTick);
				} else {
					this.realTick = true;
					scene.setFastMode(this.realTick);
				}
			if(prefs.getString("view_selection_preference_portrait", "n").equals("n")) {
				portraitView = true;
			} else {
				portraitView = false;
			}
			if(prefs.getString("view_selection_preference_landscape", "n").equals("n")) {
					landscapeView = true;
			} else {
					landscapeView = false;
			}
			scene.shadowsEnabled = prefs.getBoolean("draw_shadows", true);

			// The default here is "1", while the listener uses "2"; a value outside "1" to "3"
			// calls no setter and leaves the sweep modes unchanged.
			if(prefs.getString("speed_list_pref", "1").equals("1")) {
				scene.setSweepModes(false, false);
			} else if (prefs.getString("speed_list_pref", "1").equals("2")) {
				scene.setSweepModes(true, false);
			} else if(prefs.getString("speed_list_pref", "1").equals("3")) {
				scene.setSweepModes(true, true);
			}
			// Base colour for the regular-gear shades below, which use the same factors as the
			// listener; see there for worked values.
			regularRed = this.prefs.getInt("regular_gear_color_select_slider_red", 255);
			regularGreen = this.prefs.getInt("regular_gear_color_select_slider_green", 255);
			regularBlue = this.prefs.getInt("regular_gear_color_select_slider_blue", 255);
			// Same rule as the listener: the stored offset when scrolling is on, 0 when it is off.
			if(prefs.getBoolean("scroll_toggle_preference", false) == true) {
					scene.setBaseX(scrollOffset);
			} else {
				scene.setBaseX(0.0f);
			}
			scene.setSpriteColor(6, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(2, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(28, regularRed - (int)(regularRed*0.3F), regularGreen - (int)(regularGreen*0.3F), regularBlue - (int)(regularBlue*0.3F));
			scene.setSpriteColor(4, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(5, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(3, regularRed - (int)(regularRed*0.3F), regularGreen - (int)(regularGreen*0.3F), regularBlue - (int)(regularBlue*0.3F));
			scene.setSpriteColor(8, regularRed - (int)(regularRed*0.45F), regularGreen - (int)(regularGreen*0.45F), regularBlue - (int)(regularBlue*0.45F));
			scene.setSpriteColor(7, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(9, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(13, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(16, regularRed - (int)(regularRed*0.45F), regularGreen - (int)(regularGreen*0.45F), regularBlue - (int)(regularBlue*0.45F));
			scene.setSpriteColor(14, regularRed - (int)(regularRed*0.45F), regularGreen - (int)(regularGreen*0.45F), regularBlue - (int)(regularBlue*0.45F));
			scene.setSpriteColor(18, regularRed - (int)(regularRed*0.35F), regularGreen - (int)(regularGreen*0.35F), regularBlue - (int)(regularBlue*0.35F));
			scene.setSpriteColor(19, regularRed - (int)(regularRed*0.35F), regularGreen - (int)(regularGreen*0.35F), regularBlue - (int)(regularBlue*0.35F));
			scene.setSpriteColor(12, regularRed - (int)(regularRed*0.35F), regularGreen - (int)(regularGreen*0.35F), regularBlue - (int)(regularBlue*0.35F));
			scene.setSpriteColor(17, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(22, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(23, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(24, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(25, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(26, regularRed, regularGreen, regularBlue);
			scene.setSpriteColor(31, regularRed - (int)(regularRed*0), regularGreen - (int)(regularGreen*0), regularBlue - (int)(regularBlue*0));
			scene.setSpriteColor(30, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(32, regularRed - (int)(regularRed*0.6F), regularGreen - (int)(regularGreen*0.6F), regularBlue - (int)(regularBlue*0.6F));
			scene.setSpriteColor(33, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			scene.setSpriteColor(34, regularRed - (int)(regularRed*0.2F), regularGreen - (int)(regularGreen*0.2F), regularBlue - (int)(regularBlue*0.2F));
			// Together with the shades above, these direct slider colours give every sprite from 0
			// to 44 a colour in this method.
			scene.setSpriteColor(1,    this.prefs.getInt("hour_gear_color_select_slider_red", 255), this.prefs.getInt("hour_gear_color_select_slider_green", 255), this.prefs.getInt("hour_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(41,    this.prefs.getInt("second_color_select_slider_red", 255), this.prefs.getInt("second_color_select_slider_green", 255), this.prefs.getInt("second_color_select_slider_blue", 255));
			scene.setSpriteColor(43,    this.prefs.getInt("hour_color_select_slider_red", 255), this.prefs.getInt("hour_color_select_slider_green", 255), this.prefs.getInt("hour_color_select_slider_blue", 255));
			scene.setSpriteColor(44,    this.prefs.getInt("minute_color_select_slider_red", 255), this.prefs.getInt("minute_color_select_slider_green", 255), this.prefs.getInt("minute_color_select_slider_blue", 255));
			scene.setSpriteColor(29,    this.prefs.getInt("minute_gear_color_select_slider_red", 255), this.prefs.getInt("minute_gear_color_select_slider_green", 255), this.prefs.getInt("minute_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(21,    this.prefs.getInt("second_gear_color_select_slider_red", 255), this.prefs.getInt("second_gear_color_select_slider_green", 255), this.prefs.getInt("second_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(27,    this.prefs.getInt("connector_gear_color_select_slider_red", 255), this.prefs.getInt("connector_gear_color_select_slider_green", 255), this.prefs.getInt("connector_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(42,    this.prefs.getInt("connector_gear_color_select_slider_red", 255), this.prefs.getInt("connector_gear_color_select_slider_green", 255), this.prefs.getInt("connector_gear_color_select_slider_blue", 255));
			// Half the connector colour, as in the listener.
			scene.setSpriteColor(0,    (this.prefs.getInt("connector_gear_color_select_slider_red", 255)/2), (this.prefs.getInt("connector_gear_color_select_slider_green", 255)/2), (this.prefs.getInt("connector_gear_color_select_slider_blue", 255)/2));
			scene.setSpriteColor(15,    this.prefs.getInt("satellite_gear_color_select_slider_red", 255), this.prefs.getInt("satellite_gear_color_select_slider_green", 255), this.prefs.getInt("satellite_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(10,    this.prefs.getInt("satellite_gear_color_select_slider_red", 255), this.prefs.getInt("satellite_gear_color_select_slider_green", 255), this.prefs.getInt("satellite_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(11,    this.prefs.getInt("satellite_gear_color_select_slider_red", 255), this.prefs.getInt("satellite_gear_color_select_slider_green", 255), this.prefs.getInt("satellite_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(20,    this.prefs.getInt("sun_gear_color_select_slider_red", 255), this.prefs.getInt("sun_gear_color_select_slider_green", 255), this.prefs.getInt("sun_gear_color_select_slider_blue", 255));
			scene.setSpriteColor(35,    this.prefs.getInt("tourbillonconnector_color_select_slider_red", 255), this.prefs.getInt("tourbillonconnector_color_select_slider_green", 255), this.prefs.getInt("tourbillonconnector_color_select_slider_blue", 255));
			scene.setSpriteColor(38,    this.prefs.getInt("anchor_color_select_slider_red", 255), this.prefs.getInt("anchor_color_select_slider_green", 255), this.prefs.getInt("anchor_color_select_slider_blue", 255));
			scene.setSpriteColor(37,    this.prefs.getInt("escapeconnector_color_select_slider_red", 255), this.prefs.getInt("escapeconnector_color_select_slider_green", 255), this.prefs.getInt("escapeconnector_color_select_slider_blue", 255));
			scene.setSpriteColor(36,    this.prefs.getInt("escape_color_select_slider_red", 255), this.prefs.getInt("escape_color_select_slider_green", 255), this.prefs.getInt("escape_color_select_slider_blue", 255));
			scene.setSpriteColor(39,    this.prefs.getInt("spring_color_select_slider_red", 255), this.prefs.getInt("spring_color_select_slider_green", 255), this.prefs.getInt("spring_color_select_slider_blue", 255));
			scene.setSpriteColor(40,    this.prefs.getInt("balancewheel_color_select_slider_red", 255), this.prefs.getInt("balancewheel_color_select_slider_green", 255), this.prefs.getInt("balancewheel_color_select_slider_blue", 255));

			// The longer screen side decides the argument: up to 1300 pixels passes true and
			// anything above passes false. For example, 720 by 1280 gives true and 1080 by 1920
			// gives false. A null displayMetrics throws NullPointerException here.
			if(displayMetrics.widthPixels > displayMetrics.heightPixels) {
				if(displayMetrics.widthPixels <= 1300) {
						scene.generateTextures(gl, true) ;
				} else {
						scene.generateTextures(gl, false) ;
				}
			} else {
				if(displayMetrics.heightPixels <= 1300) {
						scene.generateTextures(gl, true) ;
				} else {
						scene.generateTextures(gl, false) ;
				}
			}

			// Fills texture slots 0 to 23 after generateTextures. Each array lists the sprite
			// numbers that share the slot's image, and the arrays together name each sprite from 0
			// to 44 exactly once.
			scene.loadSpriteTexture(gl, this.context, 0, R.drawable.g90_3s, new int[]{0, 1, 27, 32, 42}) ;
			scene.loadSpriteTexture(gl, this.context, 1, R.drawable.g60_6s_h2, new int[]{2, 33, 38}) ;
			scene.loadSpriteTexture(gl, this.context, 2, R.drawable.g60_3s_h2, new int[]{6, 13, 7, 23}) ;
			scene.loadSpriteTexture(gl, this.context, 3, R.drawable.g120_3s, new int[]{3, 35}) ;
			scene.loadSpriteTexture(gl, this.context, 4, R.drawable.g60_3s, new int[]{4, 5, 19, 29}) ;
			scene.loadSpriteTexture(gl, this.context, 5, R.drawable.g180i, new int[]{21}) ;
			scene.loadSpriteTexture(gl, this.context, 6, R.drawable.g30_3s, new int[]{10, 11, 15}) ;
			scene.loadSpriteTexture(gl, this.context, 7, R.drawable.g20_4s, new int[]{8, 16}) ;
			scene.loadSpriteTexture(gl, this.context, 8, R.drawable.g30_4s, new int[]{9, 22}) ;
			scene.loadSpriteTexture(gl, this.context, 9, R.drawable.g120_8s, new int[]{14}) ;
			scene.loadSpriteTexture(gl, this.context, 10, R.drawable.g40, new int[]{18, 34}) ;
			scene.loadSpriteTexture(gl, this.context, 11, R.drawable.g120_4cs, new int[]{12}) ;
			scene.loadSpriteTexture(gl, this.context, 12, R.drawable.g12, new int[]{17}) ;
			scene.loadSpriteTexture(gl, this.context, 13, R.drawable.g20, new int[]{24}) ;
			scene.loadSpriteTexture(gl, this.context, 14, R.drawable.g30_5s, new int[]{25}) ;
			scene.loadSpriteTexture(gl, this.context, 15, R.drawable.g10, new int[]{26, 28, 37}) ;
			scene.loadSpriteTexture(gl, this.context, 16, R.drawable.g20_3s, new int[]{30, 31}) ;
			scene.loadSpriteTexture(gl, this.context, 17, R.drawable.escapementwheel, new int[]{36}) ;
			scene.loadSpriteTexture(gl, this.context, 18, R.drawable.hairspring, new int[]{39}) ;
			scene.loadSpriteTexture(gl, this.context, 19, R.drawable.balancewheel, new int[]{40}) ;
			scene.loadSpriteTexture(gl, this.context, 20, R.drawable.second4, new int[]{41}) ;
			scene.loadSpriteTexture(gl, this.context, 21, R.drawable.hour, new int[]{43}) ;
			scene.loadSpriteTexture(gl, this.context, 22, R.drawable.minute, new int[]{44}) ;
			scene.loadSpriteTexture(gl, this.context, 23, R.drawable.g120_1cs, new int[]{20}) ;

			// Float.parseFloat throws NumberFormatException for a stored value that is not a
			// number, which would stop this method before the background setup below.
			this.setPaintOffset(Float.parseFloat(this.prefs.getString("paint_x", "0")), Float.parseFloat(this.prefs.getString("paint_y", "0")), Float.parseFloat(this.prefs.getString("paint_z", "0")));


			// Reset, then set again only when an image is in use, so the next onDrawFrame loads
			// the background into the new context.
			imageChanged = false;
			if(prefs.getBoolean("uses_image_wallpaper", false) == true) {

				imageName = prefs.getString("image_wallpaper_name", "~2");
				imageQuality = Integer.parseInt(prefs.getString("image_wallpaper_quality", "0"));
				int darkness = Integer.parseInt(prefs.getString("image_wallpaper_darkness", "0"));
				scene.setFade(darkness);
				// Enables the scene's background along with the flags that onDrawFrame reads.
				scene.enableBackground(true);
				useImage = true;
				imageChanged = true;

			}
		}
}
