/*
 * Stores the movement choice under mov_list_pref, "F" for the fluid button and "T" otherwise, and
 * enables the speed controls only in fluid mode.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import l.werner.livewallpaper.hypnosistimepaid.R;

class FluidEffectListener implements RadioGroup.OnCheckedChangeListener {
	final SpecialEffects effects;
	FluidEffectListener(SpecialEffects effects) { this.effects = effects; }

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor edit = effects.preferences.edit();
		// Any checked id other than raFluid counts as the other mode.
		if (checkedId == R.id.raFluid) {
			edit.putString("mov_list_pref", "F");
			effects.speedGroup.setFocusable(true);
			effects.speed1Button.setClickable(true); effects.speed2Button.setClickable(true); effects.speed3Button.setClickable(true);
			effects.speed1Button.setFocusable(true); effects.speed2Button.setFocusable(true); effects.speed3Button.setFocusable(true);
			effects.speedGroup.setAlpha(1F); effects.infoText.setTextColor(0xffffffff);
		} else {
			edit.putString("mov_list_pref", "T");
			// Here the speed buttons stop taking clicks or focus, and the group and its info text
			// are dimmed. The speed_list_pref value already stored is left as it is.
			effects.speedGroup.setFocusable(false);
			effects.speed1Button.setClickable(false); effects.speed2Button.setClickable(false); effects.speed3Button.setClickable(false);
			effects.speed1Button.setFocusable(false); effects.speed2Button.setFocusable(false); effects.speed3Button.setFocusable(false);
			effects.speedGroup.setAlpha(0.5F); effects.infoText.setTextColor(0xff777777);
		}
		// commit writes synchronously before returning.
		edit.commit();
	}
}
