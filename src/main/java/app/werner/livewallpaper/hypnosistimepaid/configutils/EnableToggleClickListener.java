/*
 * Sets useDefaultColor and restyles the tabs so the first shows as selected, grey with blue text,
 * and the second dimmed, black with grey text.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;

class EnableToggleClickListener implements View.OnClickListener {
	final TestColor color;
	EnableToggleClickListener(TestColor color) { this.color = color; }

	public void onClick(View v) {
		color.useDefaultColor = true;
		color.tabButtonOne.setBackgroundColor(0xff555555);
		color.tabButtonOne.setTextColor(0xff00aaff);
		color.tabButtonTwo.setBackgroundColor(0xff000000);
		color.tabButtonTwo.setTextColor(0xff555555);
	}
}
