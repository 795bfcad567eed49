/*
 * Reacts to the choice of a clock part in a spinner by pointing TestColor at that part's
 * preference keys, rebuilding the part's stored color and showing it in every color view of the
 * editor. The chosen prefix and colorTarget stay in TestColor for other listeners, such as
 * QuickPaintClickListener, which tests colorTarget against 200.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ColorPartSelectedListener implements AdapterView.OnItemSelectedListener {
	final TestColor color;
	ColorPartSelectedListener(TestColor color) { this.color = color; }

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each position sets a key prefix, to which "red", "green" or "blue" is appended, and a
		// target code. The codes do not follow position order (position 7 gives 109, position 8
		// gives 107), so a target cannot be computed from the position. A position outside 0 to 16
		// keeps the previous prefix and target.
		if (position == 0) { color.colorKeyPrefix = "second_color_select_slider_"; color.colorTarget = 100; }
		else if (position == 1) { color.colorKeyPrefix = "second_gear_color_select_slider_"; color.colorTarget = 101; }
		else if (position == 2) { color.colorKeyPrefix = "minute_color_select_slider_"; color.colorTarget = 102; }
		else if (position == 3) { color.colorKeyPrefix = "minute_gear_color_select_slider_"; color.colorTarget = 103; }
		else if (position == 4) { color.colorKeyPrefix = "hour_color_select_slider_"; color.colorTarget = 104; }
		else if (position == 5) { color.colorKeyPrefix = "hour_gear_color_select_slider_"; color.colorTarget = 105; }
		else if (position == 6) { color.colorKeyPrefix = "connector_gear_color_select_slider_"; color.colorTarget = 106; }
		else if (position == 7) { color.colorKeyPrefix = "regular_gear_color_select_slider_"; color.colorTarget = 109; }
		else if (position == 8) { color.colorKeyPrefix = "sun_gear_color_select_slider_"; color.colorTarget = 107; }
		else if (position == 9) { color.colorKeyPrefix = "satellite_gear_color_select_slider_"; color.colorTarget = 108; }
		else if (position == 10) { color.colorKeyPrefix = "anchor_color_select_slider_"; color.colorTarget = 110; }
		else if (position == 11) { color.colorKeyPrefix = "balancewheel_color_select_slider_"; color.colorTarget = 112; }
		else if (position == 12) { color.colorKeyPrefix = "tourbillonconnector_color_select_slider_"; color.colorTarget = 113; }
		else if (position == 13) { color.colorKeyPrefix = "escape_color_select_slider_"; color.colorTarget = 115; }
		else if (position == 14) { color.colorKeyPrefix = "escapeconnector_color_select_slider_"; color.colorTarget = 114; }
		else if (position == 15) { color.colorKeyPrefix = "spring_color_select_slider_"; color.colorTarget = 116; }
		else if (position == 16) { color.colorKeyPrefix = "COLOR_ALL"; color.colorTarget = 200; }
		// Target 200 reads no channel keys and starts from a fixed color instead.
		if (color.colorTarget != 200) {
			// Builds an #AARRGGBB string with a fixed ff alpha. toHexString drops leading zeros,
			// so a channel under 16 gets an added "0": red 255, green 8 and blue 160 give
			// #ffff08a0. A missing key reads as 255. The string has eight digits only while each
			// channel stays within 0 to 255.
			if (color.prefs.getInt(color.colorKeyPrefix + "red", 255) < 16) {
				color.hexColor = "#ff0".concat(Integer.toHexString(color.prefs.getInt(color.colorKeyPrefix + "red", 255)));
			} else {
				color.hexColor = "#ff".concat(Integer.toHexString(color.prefs.getInt(color.colorKeyPrefix + "red", 255)));
			}
			if (color.prefs.getInt(color.colorKeyPrefix + "green", 255) < 16) {
				color.hexColor = color.hexColor.concat("0").concat(Integer.toHexString(color.prefs.getInt(color.colorKeyPrefix + "green", 255)));
			} else {
				color.hexColor = color.hexColor.concat(Integer.toHexString(color.prefs.getInt(color.colorKeyPrefix + "green", 255)));
			}
			if (color.prefs.getInt(color.colorKeyPrefix + "blue", 255) < 16) {
				color.hexColor = color.hexColor.concat("0").concat(Integer.toHexString(color.prefs.getInt(color.colorKeyPrefix + "blue", 255)));
			} else {
				color.hexColor = color.hexColor.concat(Integer.toHexString(color.prefs.getInt(color.colorKeyPrefix + "blue", 255)));
			}
			color.channelValue = Color.parseColor(color.hexColor);
		} else {
			color.hexColor = "#ff00ff00";
			color.channelValue = Color.parseColor(color.hexColor);
		}
		// The old and new panels get the same value, so the old panel holds the color that
		// ApplyColorClickListener later restores.
		color.lastColor = color.channelValue;
		color.colorPicker.setColor(color.channelValue);
		color.previewButton.setBackgroundColor(color.channelValue);
		color.colorPanelOld.setColor(color.channelValue);
		color.colorPanelNew.setColor(color.channelValue);
		color.savePaintSettings(0F, 0F, 0F);
	}

	public void onNothingSelected(AdapterView<?> parent) {}
}
