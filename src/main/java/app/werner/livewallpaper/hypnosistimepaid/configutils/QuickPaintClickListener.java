/*
 * Switches the color editor to view mode 1 and layout 1, except when the all-parts target 200 is
 * chosen.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;
import android.widget.Toast;

class QuickPaintClickListener implements View.OnClickListener {
	final TestColor color;
	QuickPaintClickListener(TestColor color) { this.color = color; }

	public void onClick(View v) {
		if (color.colorTarget != 200) {
			color.viewModeGroup.check(color.viewModeRadio1.getId());
			color.layoutIndex = 1;
			color.updateLayoutVisibility();
		} else {
			Toast.makeText(color.getApplicationContext(), "Quick paint is not available for \"COLOR EVERYTHING\"", Toast.LENGTH_LONG).show();
		}
	}
}
