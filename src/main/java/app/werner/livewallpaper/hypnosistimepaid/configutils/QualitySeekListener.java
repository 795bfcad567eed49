/*
 * Saves the image quality setting only when the user releases the quality seek bar, never while
 * dragging.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

class QualitySeekListener  implements SeekBar.OnSeekBarChangeListener {
    final SettingsLoadRunnable owner;

    QualitySeekListener(SettingsLoadRunnable o) {
        owner = o;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // quality is stored as a power of two of the bar position
        SharedPreferences sharedPref = owner.tools.getSharedPreferences("wallpapersettings",
                Context.MODE_PRIVATE);
        // One write per finished gesture, unlike the darkness bar.
        SharedPreferences.Editor editor = sharedPref.edit();
        // Example: bar position 3 is saved as "8", and 7 as "128"; SettingsLoadRunnable maps these
        // strings back to positions.
        editor.putString("image_wallpaper_quality", Integer.toString((int) Math
                .pow(2, seekBar.getProgress())));
        // commit writes synchronously before returning.
        editor.commit();
    }
}
