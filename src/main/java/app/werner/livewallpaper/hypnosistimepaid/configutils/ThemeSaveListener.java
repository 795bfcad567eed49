/*
 * Builds a text record of the 48 stored color channels for the theme selected in PreferenceSaver.
 * It splices that record into the full list of saved themes in place of the theme's old record,
 * then hands the whole list to writeThemeFile. Each record is the theme name, then "{", the values
 * joined by "+", and "}~". Other themes are copied from themeColors unchanged and in their
 * existing index order. On a successful write a confirmation toast shows and the PreferenceSaver
 * screen closes.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class ThemeSaveListener implements android.content.DialogInterface.OnClickListener {
    /**
     * saver.selectedIndex must be a valid index into themeNames, and themeColors must hold one
     * String array per theme name; otherwise a lookup throws before anything is written.
     */
    final PreferenceSaver saver;public void onClick(DialogInterface dialog, int which) {
        String userTheme, fullSavedThemes;
        SharedPreferences saveSettings;
        // Channel values come from the "wallpapersettings" preferences. A channel never saved
        // reads as 255, so an untouched part is stored as 255+255+255.
        saveSettings = saver.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
        // The selected theme keeps its existing name; only its color values are replaced.
        userTheme = saver.themeNames[saver.selectedIndex].concat("{");
        // Sixteen parts with red, green and blue each give 48 values. This order is the order the
        // values take in the record. It differs from the part spinner's order; here spring comes
        // right after anchor and before escape.
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("second_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("second_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("second_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("second_gear_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("second_gear_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("second_gear_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("minute_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("minute_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("minute_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("minute_gear_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("minute_gear_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("minute_gear_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("hour_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("hour_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("hour_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("hour_gear_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("hour_gear_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("hour_gear_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("connector_gear_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("connector_gear_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("connector_gear_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("regular_gear_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("regular_gear_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("regular_gear_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("sun_gear_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("sun_gear_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("sun_gear_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("satellite_gear_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("satellite_gear_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("satellite_gear_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("anchor_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("anchor_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("anchor_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("spring_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("spring_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("spring_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("escape_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("escape_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("escape_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("escapeconnector_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("escapeconnector_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("escapeconnector_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("balancewheel_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("balancewheel_color_select_slider_green", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("balancewheel_color_select_slider_blue", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("tourbillonconnector_color_select_slider_red", 255))).concat("+");
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("tourbillonconnector_color_select_slider_green", 255))).concat("+");
        // The last value ends with "}~" instead of "+", so a record reads like
        // Name{255+0+128+...+255}~ with no trailing "+".
        userTheme = userTheme.concat(Integer.toString(saveSettings.getInt("tourbillonconnector_color_select_slider_blue", 255))).concat("}~");
        // Rebuild all saved themes, replacing the selected one with the current colors
        fullSavedThemes = "";
        // Walks the themes by index so the rewritten list keeps its order, and the selected
        // theme's slot gets the freshly built record.
        for (int i = 0; i < saver.themeNames.length; i++) {
            if (i != saver.selectedIndex) {
                fullSavedThemes = fullSavedThemes.concat(saver.themeNames[i]).concat("{");
                // Stored values are copied as strings, untouched. The check below puts "+" only
                // between values, so ["1","2","3"] becomes 1+2+3, and an empty array yields
                // Name{}~.
                for (int j = 0; j < saver.themeColors.get(i).length; j++) {
                    fullSavedThemes = fullSavedThemes.concat(saver.themeColors.get(i)[j]);
                    if (j != saver.themeColors.get(i).length - 1) {
                        fullSavedThemes = fullSavedThemes.concat("+");
                    }
                }
                fullSavedThemes = fullSavedThemes.concat("}~");
            } else {
                // userTheme already carries its name, braces and "}~", so it is appended as is.
                fullSavedThemes = fullSavedThemes.concat(userTheme);
            }
        }
        // When external storage is not ready or the write fails, the screen stays open and says so.
        // Append is false, so the file is replaced in full; that is why every theme is rebuilt
        // above rather than only the changed one.
        if (!saver.writeThemeFile(fullSavedThemes, false)) {
            Toast.makeText(saver.getApplicationContext(), "Theme could not be saved!", Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only after a successful write. The toast uses the application context, so it
        // still shows after finish() closes the screen.
        Toast.makeText(saver.getApplicationContext(), "Theme Saved!", Toast.LENGTH_LONG).show(); saver.finish();
    }
    /**
     * Keeps the PreferenceSaver whose themeNames, themeColors, selectedIndex and writeThemeFile
     * the click uses.
     */
    ThemeSaveListener(PreferenceSaver saver) { this.saver = saver; }
}
