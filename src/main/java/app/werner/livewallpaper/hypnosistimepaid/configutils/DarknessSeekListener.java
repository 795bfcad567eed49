/*
 * Saves the image darkness setting whenever the darkness seek bar moves, storing the bar position
 * as a decimal string under "image_wallpaper_darkness" in the "wallpapersettings" preferences that
 * SettingsLoadRunnable reads back.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

class DarknessSeekListener  implements SeekBar.OnSeekBarChangeListener {
    final SettingsLoadRunnable owner;

    DarknessSeekListener(SettingsLoadRunnable o) {
        owner = o;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Every progress change triggers a save, so a drag writes many times; the stored value is
        // read from the bar itself, which matches progress.
        SharedPreferences sharedPref = owner.tools.getSharedPreferences("wallpapersettings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("image_wallpaper_darkness", Integer.toString(seekBar
                .getProgress()));
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
