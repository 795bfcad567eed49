/*
 * Restores the picker to the color in the old-color panel, which ColorPartSelectedListener fills
 * with the part's stored color, and reports it through onColorChanged.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;

class ApplyColorClickListener implements View.OnClickListener {
	final TestColor color;
	ApplyColorClickListener(TestColor color) { this.color = color; }

	public void onClick(View v) {
		color.colorPicker.setColor(color.colorPanelOld.getColor());
		color.onColorChanged(color.colorPanelOld.getColor());
	}
}
