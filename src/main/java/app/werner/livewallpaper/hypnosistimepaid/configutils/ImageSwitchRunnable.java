/*
 * Shows ImagesTools' main layout and hides its loading layout; as a Runnable it can be posted to
 * run later.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;

class ImageSwitchRunnable implements Runnable {
	final ImagesTools tools;
	ImageSwitchRunnable(ImagesTools tools) { this.tools = tools; }

	public void run() {
		tools.mainLayout.setVisibility(View.VISIBLE);
		tools.loadLayout.setVisibility(View.GONE);
	}
}
