/*
 * Shows the main layout and hides the loading layout, with GONE so the loading layout takes no
 * space.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.view.View;

		class HideProgressRunner implements Runnable {
		    final ImagesTools tools;
			HideProgressRunner(ImagesTools imagesTools) {tools=imagesTools;}
			
			
				@Override
				public void run() {

	            	    	tools.mainLayout.setVisibility(View.VISIBLE);
	            	    	tools.loadLayout.setVisibility(View.GONE);
		        
				}
			}
