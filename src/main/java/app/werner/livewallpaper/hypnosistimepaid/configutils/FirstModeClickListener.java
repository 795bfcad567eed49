/*
 * Checks the first view-mode radio button, sets layoutIndex to 0 and asks TestColor to refresh
 * which layout is visible.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;

class FirstModeClickListener implements View.OnClickListener {
	final TestColor color;
	FirstModeClickListener(TestColor color) { this.color = color; }

	public void onClick(View v) {
		color.viewModeGroup.check(color.viewModeRadio0.getId());
		color.layoutIndex = 0;
		color.updateLayoutVisibility();
	}
}
