/*
 * Shows and edits the portrait and landscape view modes as radio groups and scrolling as a check
 * box, and opens the translation screen. Stored values are applied to the widgets first, and the
 * change listeners are attached afterwards.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import l.werner.livewallpaper.hypnosistimepaid.R;

/**
 * Portrait and landscape view, scrolling, and the way to the translation screen.
 */
public class ViewConfiguration extends Activity {
	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_configuration);
		// This is the same file MyWallpaperService's engine reads scroll_toggle_preference from.
		settings = getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);

		RadioGroup portraitGroup = (RadioGroup) findViewById(R.id.radioGroupPortrait);
		RadioGroup landscapeGroup = (RadioGroup) findViewById(R.id.radioGroupLandscape);
		CheckBox scrollBox = (CheckBox) findViewById(R.id.checkBoxScroll);
		Button translationButton = (Button) findViewById(R.id.buttonTranslation);

		// "n" is the original view, any other value the zoomed one.
		if (settings.getString("view_selection_preference_portrait", "n").equals("n")) {
			portraitGroup.check(R.id.radioOriginal);
		} else {
			portraitGroup.check(R.id.radioZoom);
		}
		// Landscape follows the same rule, with its own radio ids.
		if (settings.getString("view_selection_preference_landscape", "n").equals("n")) {
			landscapeGroup.check(R.id.radioOriginal2);
		} else {
			landscapeGroup.check(R.id.radioZoom2);
		}
		scrollBox.setChecked(settings.getBoolean("scroll_toggle_preference", false));

		// Attached only after the initial check and setChecked calls, which would otherwise notify
		// these listeners and rewrite the values just read.
		portraitGroup.setOnCheckedChangeListener(new PortraitViewSelectionListener(this));
		landscapeGroup.setOnCheckedChangeListener(new LandscapeViewSelectionListener(this));
		scrollBox.setOnCheckedChangeListener(new ScrollToggleListener(this));
		translationButton.setOnClickListener(new TranslationOpenListener(this));
	}
}
