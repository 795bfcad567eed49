/*
 * Clears useDefaultColor and restyles the tabs so the second shows as selected, grey with blue
 * text, and the first dimmed, black with grey text.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;

class DisableToggleClickListener implements View.OnClickListener {
	final TestColor color;
	DisableToggleClickListener(TestColor color) { this.color = color; }

	public void onClick(View v) {
		color.useDefaultColor = false;
		color.tabButtonTwo.setBackgroundColor(0xff555555);
		color.tabButtonTwo.setTextColor(0xff00aaff);
		color.tabButtonOne.setBackgroundColor(0xff000000);
		color.tabButtonOne.setTextColor(0xff555555);
	}
}
