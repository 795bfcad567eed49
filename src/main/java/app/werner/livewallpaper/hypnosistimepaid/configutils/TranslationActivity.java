/*
 * Edits the clock's x, y and z offsets. Each bar's position is restored from the stored string,
 * every move writes the new value straight back, and one shared index ties each bar to its key.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;

import l.werner.livewallpaper.hypnosistimepaid.R;

/**
 * Moves the clock: one bar each for paint_x, paint_y and paint_z, from -2.0 to 2.0 in steps of
 * 0.01, stored as float strings.
 */
public class TranslationActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	private static final String[] KEYS = { "paint_x", "paint_y", "paint_z" };
	private static final int[] BARS = { R.id.seekBarX, R.id.seekBarY, R.id.seekBarZ };
	private SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translation);
		settings = getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
		// Bar position 200 is offset 0.
		for (int i = 0; i < BARS.length; i++) {
			SeekBar bar = (SeekBar) findViewById(BARS[i]);
			// A stored "0.35" gives 35 + 200 = 235, and "-2.0" gives 0; Math.round absorbs float
			// error such as 34.999.
			bar.setProgress(Math.round(Float.parseFloat(settings.getString(KEYS[i], "0")) * 100f) + 200);
			// The listener is set after setProgress, so restoring a position writes nothing back.
			bar.setOnSeekBarChangeListener(this);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		for (int i = 0; i < BARS.length; i++) {
			if (seekBar.getId() == BARS[i]) {
				SharedPreferences.Editor editor = settings.edit();
				// Reverses the restore, so position 235 stores "0.35"; commit writes on every
				// change.
				editor.putString(KEYS[i], Float.toString((progress - 200) / 100f));
				editor.commit();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
