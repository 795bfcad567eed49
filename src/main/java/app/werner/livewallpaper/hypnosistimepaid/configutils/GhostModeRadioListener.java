/*
 * Writes ghost_list_pref as "R" or "G" from the checked button, and lets the shadow checkbox be
 * clicked only in regular mode.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import l.werner.livewallpaper.hypnosistimepaid.R;

class GhostModeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final SpecialEffects effects;
	GhostModeRadioListener(SpecialEffects effects) { this.effects = effects; }

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor edit = effects.preferences.edit();
		if (checkedId == R.id.regularMode) {
			edit.putString("ghost_list_pref", "R");
			effects.shadowCheckBox.setClickable(true);
			effects.shadowCheckBox.setTextColor(0xffffffff);
		} else if (checkedId == R.id.ghostlyMode) {
			edit.putString("ghost_list_pref", "G");
			effects.shadowCheckBox.setClickable(false);
			effects.shadowCheckBox.setTextColor(0xff777777);
		}
		// For any other id nothing is put, but commit still runs.
		edit.commit();
	}
}
