/*
 * Moves the image grid one page back by decrementing tools.pageIndex and restoring the slice
 * bounds on tools, then posts callback to handler.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		class RetreatPageRunner implements Runnable {
		    final ImagesTools tools;
			RetreatPageRunner(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;
				this.handler=handler;
				this.callback=callback;
			}
				final private Handler handler;
				final private Runnable callback;
				
				@Override
				public void run() {
			    	tools.pageIndex--;
		        	    	// Back on the first page the slice is fixed at indices 0 to 8 with 7
		        	    	// items and loading false.
		        	    	if(tools.pageIndex==0)
		        	    	{

		        	    	tools.hasNextPage=true;
		        	    	tools.loading=false;
		        	    	tools.firstIndex=0;
		        	    	tools.endIndex=8;
		        	    	tools.itemsOnPage=7;
		        	    	}
		        	    	else
		        	    	{
		    			    	tools.hasNextPage=true;
		        	    		tools.loading=true;
		        	    		// The previous page ends where this one began: leaving firstIndex
		        	    		// 43 gives endIndex 43 and firstIndex 25.
		        	    		tools.endIndex=tools.firstIndex;
		        	    		tools.firstIndex-=18;
		        	    		tools.itemsOnPage=18;
		        	    	}
		        	    	handler.post(callback);
		        
				}
			}
