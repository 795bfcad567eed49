package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;
import android.view.View;

		/**
		 * Switches to the loading view before posting the step that does the work.
		 */
		class ShowGridThenPostRunner implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ShowGridThenPostRunner(ImagesTools imagesTools, Handler handler2, Runnable showGridRunnableThenPostRunnable) {
				tools=imagesTools;handler=handler2;callback=showGridRunnableThenPostRunnable;}
			
			
				@Override
				public void run() {
					tools.mainLayout.setVisibility(View.GONE);
        				tools.loadLayout.setVisibility(View.VISIBLE);
		        	    	handler.post(callback);
				}
			}
