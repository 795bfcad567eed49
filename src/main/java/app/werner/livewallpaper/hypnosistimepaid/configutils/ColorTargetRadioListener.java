/*
 * Maps the checked view-mode radio button to paintViewMode, then calls savePaintSettings with
 * zeros.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.widget.RadioGroup;

class ColorTargetRadioListener implements RadioGroup.OnCheckedChangeListener {
	final TestColor color;
	ColorTargetRadioListener(TestColor color) { this.color = color; }

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == color.viewModeRadio0.getId()) {
			color.paintViewMode = 0;
		} else if (checkedId == color.viewModeRadio1.getId()) {
			color.paintViewMode = 1;
		} else {
			color.paintViewMode = 2;
		}
		color.savePaintSettings(0F, 0F, 0F);
	}
}
