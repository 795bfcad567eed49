package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

      /**
       * Dialog button handler that rewrites the saved themes file, keeping only the themes whose
       * list rows are not checked.
       */
      final class ThemeDeleteListener implements DialogInterface.OnClickListener
      {
      	final ThemeCleaner cleaner;
      	ThemeDeleteListener(ThemeCleaner cleaner)
          {
      		this.cleaner=cleaner;
      	}
  		/**
  		 * Returns "<name>.txt" inside saved_themes on external storage, creating the directory
  		 * first so the later FileOutputStream can open it.
  		 */
  		public File getThemeFile(String inFileName) {
              // Get the directory for the saved themes on external storage.
              String path = Environment.getExternalStorageDirectory().toString();
              File directory = new File(path + "/saved_themes");
              directory.mkdirs();
              inFileName=inFileName.concat(".txt");
              File file = new File(directory, inFileName);
              return file;
          }
  		/**
  		 * True when the external storage state is mounted, either read-write or read-only.
  		 */
  		public boolean isStorageAvailable() 
  		{
              boolean mExternalStorageAvailable = false;
              String state = Environment.getExternalStorageState();

              if (Environment.MEDIA_MOUNTED.equals(state)) {
                  // We can read and write the media
                  mExternalStorageAvailable = true;
              } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                  // We can only read the media
                  mExternalStorageAvailable = true;
              } else {
                  // Something else is wrong. It may be one of many other states, but all we need
                  //  to know is we can neither read nor write
                  mExternalStorageAvailable = false;
              }
              return mExternalStorageAvailable;
          }
					@Override
					public void onClick(DialogInterface dialog, int which) {
					  // Output format is name{entry+entry}~ for each kept theme, so "A" with
					  // entries x and y becomes "A{x+y}~".
					  String themes="";
					  
  			    		for(int i=0;i<cleaner.themeNames.length;i++)
  			    		{
  			    			// Checked positions are the ones being deleted, so only unchecked rows
  			    			// are written back.
  			    			if(!cleaner.themeList.getCheckedItemPositions().get(i))
  			    			{
  			    			
  			    				themes+=cleaner.themeNames[i].concat("{");
  								for(int j=0;j<cleaner.themeEntries.get(i).length;j++)
  								{
  									themes=themes.concat(cleaner.themeEntries.get(i)[j]);
  									// The separator goes only between entries and never after the
  									// last one, so a theme with no entries becomes "name{}".
  									if(j!=cleaner.themeEntries.get(i).length -1)
  									{
  										themes+="+";
  									}
  								}
  								themes+="}~";
  			    			}
  						}
  					    
  					  
  					 // When storage is not ready or the write fails, the screen stays open and
  					 // says so.
  					 // Append is false, so the file is replaced with just the surviving
  					 // themes; if every theme is checked it is left empty.
  					 boolean written=isStorageAvailable() && PreferenceSaver.writeFile(getThemeFile("Saved Themes"), themes, false);
  					 if(!written)
  					 {
  						 Toast.makeText(cleaner.getApplicationContext(), "Themes could not be deleted!", Toast.LENGTH_LONG).show();
  						 return;
  					 }
  					 Toast.makeText(cleaner.getApplicationContext(), "Themes deleted!", Toast.LENGTH_LONG).show();
  					 cleaner.finish();
  					}
      	
      }
