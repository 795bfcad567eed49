/*
 * Reveals the main layout and removes the loading layout from view, with no callback afterwards.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;

		class ShowGridOnlyRunner implements Runnable {
		    final ImagesTools tools;
			ShowGridOnlyRunner(ImagesTools imagesTools) {tools=imagesTools;}
			
			
				@Override
				public void run() {
		        tools.mainLayout.setVisibility(View.VISIBLE);
        	    tools.loadLayout.setVisibility(View.GONE);
				}
			}
