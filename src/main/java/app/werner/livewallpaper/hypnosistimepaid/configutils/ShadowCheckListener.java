/*
 * Mirrors the shadow checkbox into the boolean draw_shadows preference and commits each change at
 * once; GhostModeRadioListener makes this box unclickable in ghostly mode.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ShadowCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SpecialEffects effects;
	ShadowCheckListener(SpecialEffects effects) { this.effects = effects; }

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor edit = effects.preferences.edit();
		if (isChecked) { edit.putBoolean("draw_shadows", true); }
		else { edit.putBoolean("draw_shadows", false); }
		edit.commit();
	}
}
