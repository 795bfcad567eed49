/*
 * Writes the chosen speed, "1", "2" or "3", to speed_list_pref.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import l.werner.livewallpaper.hypnosistimepaid.R;

class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {
	final SpecialEffects effects;
	SpeedRadioListener(SpecialEffects effects) { this.effects = effects; }

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor edit = effects.preferences.edit();
		if (checkedId == R.id.rafSpeed1) { edit.putString("speed_list_pref", "1"); }
		else if (checkedId == R.id.rafSpeed2) { edit.putString("speed_list_pref", "2"); }
		else if (checkedId == R.id.rafSpeed3) { edit.putString("speed_list_pref", "3"); }
		// An unknown id leaves the key unchanged; FluidEffectListener makes these buttons
		// unclickable outside fluid mode.
		edit.commit();
	}
}
