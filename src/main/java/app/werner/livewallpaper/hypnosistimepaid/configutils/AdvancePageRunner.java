/*
 * Moves the image grid one page forward: run increments tools.pageIndex, recomputes the slice
 * bounds firstIndex and endIndex, itemsOnPage and hasNextPage from the length of tools.fileNames,
 * then posts callback to handler so the follow-up work runs after the bounds are set.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		class AdvancePageRunner implements Runnable {
		    final ImagesTools tools;
			AdvancePageRunner(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;
				this.handler=handler;
				this.callback=callback;
			}
				final private Handler handler;
				final private Runnable callback;
				
				@Override
				public void run() {
			    	tools.pageIndex++;
		        	    	if(tools.pageIndex==1)
		        	    	{
		        	    		// Page 1 starts at index 7, after the first page's entries; with
		        	    		// 26 files, 26<27, so this page holds 26-7=19 items and is the
		        	    		// last.
		        	    		tools.firstIndex=7;
		        	    		if(tools.fileNames.length<27)
		        	    		{
		        	    			tools.hasNextPage=false;
		        	    			tools.loading=true;
		        	    			tools.itemsOnPage=tools.fileNames.length-7;
		        	    			tools.endIndex=tools.fileNames.length;
		        	    		}
		        	    		else
		        	    		{
		        	    			tools.hasNextPage=true;
		        	    			tools.loading=true;
		        	    			tools.itemsOnPage=18;
		        	    			tools.firstIndex=7;
		        	    			tools.endIndex=tools.firstIndex+18;
		        	    		}
		        	    	}
		        	    	else
		        	    	{
		        	    		tools.loading=true;
		        	    		// Example with 50 files: page 2 gets firstIndex 25 and, since
		        	    		// 50>44, endIndex 43 with a next page; page 3 gets firstIndex 43
		        	    		// and endIndex 50 as the last page.
		        	    		tools.firstIndex+=18;
		        	    		if(tools.fileNames.length==tools.firstIndex+19)
		        	    		{
		        	    			tools.endIndex+=19;
		        	    			tools.hasNextPage=false;
		        	    		}
		        	    		else
		        	    		if(tools.fileNames.length<tools.firstIndex+19)
		        	    		{
		        	    			tools.endIndex=tools.fileNames.length;
		        	    			tools.hasNextPage=false;
		        	    		}
		        	    		else
		        	    		{
		            	    		tools.endIndex+=18;
		            	    		tools.hasNextPage=true;
		        	    		}
		        	    		
		        	    	}
		        	    	handler.post(callback);
		        
				}
			}
