/*
 * Restores the saved quality and darkness values onto the two seek bars, then attaches the
 * listeners that save later changes. It also finds the grid view and finally posts the callback,
 * so the next step runs after the settings screen is set up.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.GridView;

import l.werner.livewallpaper.hypnosistimepaid.R;

class SettingsLoadRunnable  implements Runnable {
    final ImagesTools tools;
    private final Handler handler;
    private final Runnable callback;

    SettingsLoadRunnable(ImagesTools t, Handler h, Runnable r) {
        tools = t;
        handler = h;
        callback = r;
    }

    @Override
    public void run() {
        // Same preferences file and keys that DarknessSeekListener and QualitySeekListener write.
        SharedPreferences settings = tools.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
        // Inverse of the power-of-two encoding: "128" gives position 7, and so on down to "1" at
        // 0; the default "0" or any other string leaves the bar where it is.
        if (settings.getString("image_wallpaper_quality", "0").equals("128")) {
            tools.qualityBar.setProgress(7);
        } else if (settings.getString("image_wallpaper_quality", "0").equals("64")) {
            tools.qualityBar.setProgress(6);
        } else if (settings.getString("image_wallpaper_quality", "0").equals("32")) {
            tools.qualityBar.setProgress(5);
        } else if (settings.getString("image_wallpaper_quality", "0").equals("16")) {
            tools.qualityBar.setProgress(4);
        } else if (settings.getString("image_wallpaper_quality", "0").equals("8")) {
            tools.qualityBar.setProgress(3);
        } else if (settings.getString("image_wallpaper_quality", "0").equals("4")) {
            tools.qualityBar.setProgress(2);
        } else if (settings.getString("image_wallpaper_quality", "0").equals("2")) {
            tools.qualityBar.setProgress(1);
        } else if (settings.getString("image_wallpaper_quality", "0").equals("1")) {
            tools.qualityBar.setProgress(0);
        }
        // parseInt throws NumberFormatException if the stored value is not an integer; a missing
        // key gives position 0.
        tools.darknessBar.setProgress(Integer.parseInt(settings.getString("image_wallpaper_darkness", "0")));

        // darkness saving
        tools.darknessBar.setOnSeekBarChangeListener(new DarknessSeekListener(this));
        // quality saving
        tools.qualityBar.setOnSeekBarChangeListener(new QualitySeekListener(this));

        // gridView is set before the callback is posted, so later steps can use it.
        tools.gridView = (GridView) tools.findViewById(R.id.gridView1);
        handler.post(callback);
    }
}
