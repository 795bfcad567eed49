/*
 * Checks the second view-mode radio button, sets layoutIndex to 2 and asks TestColor to refresh
 * which layout is visible.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;

class ThirdModeClickListener implements View.OnClickListener {
	final TestColor color;
	ThirdModeClickListener(TestColor color) { this.color = color; }

	public void onClick(View v) {
		color.viewModeGroup.check(color.viewModeRadio1.getId());
		color.layoutIndex = 2;
		color.updateLayoutVisibility();
	}
}
