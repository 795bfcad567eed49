/*
 * Lists color themes from a bundled raw text resource and from a saved-themes text file on
 * external storage, and on a tap writes the chosen theme's numbers into the wallpapersettings
 * preferences. Both sources share one text format, which loadBuiltInThemes and loadSavedThemes
 * parse into a names array plus a parallel list of 50-slot String arrays held in fields. onCreate
 * sorts each source by name, puts saved themes ahead of built-in ones and shows the names.
 * onListItemClick then reads savedThemes at the tapped position, so the list rows and that field
 * must stay in the same order. A notice dialog is shown once, on the first launch.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import l.werner.livewallpaper.hypnosistimepaid.R;

public class PreferenceLoader extends ListActivity{
	/**
	 * Filled by loadSavedThemes with one String[50] per parsed saved theme; onCreate then replaces
	 * it with the sorted saved themes followed by the sorted built-in themes, and that joined list
	 * is what onListItemClick indexes.
	 */
	private ArrayList savedThemes;
	/**
	 * Filled by loadBuiltInThemes; onCreate replaces it with the same arrays in ascending name
	 * order.
	 */
	private ArrayList builtInThemes;
	/**
	 * Current theme slot while parsing; both loaders reset it to 0 and advance it at each '~', so
	 * it only has meaning during a parse.
	 */
	int themeIndex;

	/**
	 * Parses the raw resource into builtInThemes and returns the names in file order, so name i
	 * goes with builtInThemes element i. Format: name{c0+c1+...+cN}~ repeated. An IOException
	 * skips the parse and yields an empty array.
	 */
	private String[] loadBuiltInThemes(){
        builtInThemes = new ArrayList(0);                                                          //Array list containing the defined color themes
		// Slot for the first theme; later slots are added at each '~'. Fifty slots cap a theme at
		// 50 components, and a 51st would throw ArrayIndexOutOfBoundsException.
		builtInThemes.add(new String[50]);

		BufferedReader reader = null;
		String txtRead="";
		String themeName = "";
		String themeBuf = "";
		int componentIndex = 0;

		ArrayList themeNames = new ArrayList();
		boolean collect = false;

		try{
		reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.built_in_themes)));                                       //Load built-in color themes file
		String mLine;
		String fileContents = "";

		while((mLine = reader.readLine())!=null){                 //read through file line by line
			// Lines are joined with no separator, so text split across lines parses as if it were
			// on one line.
			fileContents = fileContents.concat(mLine);                    //convert file contents to string
		}
		txtRead = fileContents;

		reader.close();

		//Assign built-in themes from file contents:
		themeIndex = 0;
		for(int i = 0; i < txtRead.length(); i++){
			// Every character is appended, even inside braces; the name is only taken up to '{',
			// and the '~' branch clears what built up after it.
			themeName = themeName.concat(Character.toString(txtRead.charAt(i)));
			if((txtRead.charAt(i))=='{'){
				// Drops the brace: for "Sky{1+2}~", themeName is "Sky{" here and "Sky" is stored.
				themeNames.add(themeName.substring(0, themeName.length()-1));
				themeName = "";
				collect = true;
			}
			if(collect == true){
				// The opening brace is skipped, so themeBuf holds a component's text plus the
				// delimiter that ends it.
				if((txtRead.charAt(i))!='{'){
					themeBuf = themeBuf.concat(Character.toString(txtRead.charAt(i)));
				}
				if((txtRead.charAt(i))=='+'){
					// Cuts the trailing '+', so "1+" gives "1" in slot componentIndex.
					String component = themeBuf.substring(0, themeBuf.length()-1);
					((String[]) builtInThemes.get(themeIndex))[componentIndex]=component;
					themeBuf = "";
					componentIndex++;
				}else if((txtRead.charAt(i))=='}'){
					// Last component, with the '}' removed; componentIndex goes back to 0 so the
					// next theme fills from slot 0.
					String component = themeBuf.substring(0, themeBuf.length()-1);
					((String[]) builtInThemes.get(themeIndex))[componentIndex]=component;
					themeBuf = "";
					collect = false;
					componentIndex = 0;
				}
			}
			// '~' ends a theme and appends a slot for the next one, so text ending in '~' leaves
			// one more array than there are names.
			if((txtRead.charAt(i))=='~'){
				themeName = "";
				themeBuf = "";
				themeIndex++;
				builtInThemes.add(themeIndex, new String[50]);
			}
		}
		}catch(IOException e){

		}

		return (String[]) themeNames.toArray(new String[0]);
	}

	/**
	 * Same parser as loadBuiltInThemes, applied to "Saved Themes.txt" in saved_themes on external
	 * storage, plus default values at '}'. Only the first line is read, so all saved themes must
	 * sit on one line. A missing file throws FileNotFoundException, an IOException, so an empty
	 * array comes back.
	 */
	public String[] loadSavedThemes(){

		savedThemes = new ArrayList(0);
		savedThemes.add(new String[50]);
		BufferedReader reader = null;
		String storage = Environment.getExternalStorageDirectory().toString();
        final String filetype = ".txt";  //Suffix for text file
        final String filedir = "/saved_themes";  //Directory of the saved themes file
        File newfile = new File(storage + filedir + "/" + "Saved Themes" + filetype);

		String txtRead;
		String themeName = "";
		String themeBuf = "";
		int componentIndex = 0;

		ArrayList themeNames = new ArrayList();
		boolean collect = false;

		try{
		reader = new BufferedReader(new FileReader(newfile));                                       //Load saved color themes file
		String mLine;

		// The first readLine only tests for emptiness; the file is reopened so the next readLine
		// returns that same first line.
		if((mLine = reader.readLine())!=null){                 //file is not empty: read its first line
			reader.close();
			reader = new BufferedReader(new FileReader(newfile));                                       //Load saved color themes file
			txtRead = reader.readLine();                    //convert file contents to string
			reader.close();
		}else{
			// An empty file gives an empty string, so the loop below does nothing and no names are
			// returned.
			txtRead = "";
			reader.close();
		}

		//Assign saved themes from file contents:
		themeIndex = 0;
		for(int i = 0; i < txtRead.length(); i++){
			themeName = themeName.concat(Character.toString(txtRead.charAt(i)));
			if((txtRead.charAt(i))=='{'){
				themeNames.add(themeName.substring(0, themeName.length()-1));
				themeName = "";
				collect = true;
			}
			if(collect == true){
				if((txtRead.charAt(i))!='{'){
					themeBuf = themeBuf.concat(Character.toString(txtRead.charAt(i)));
				}
				if((txtRead.charAt(i))=='+'){
					String component = themeBuf.substring(0, themeBuf.length()-1);
					((String[]) savedThemes.get(themeIndex))[componentIndex]=component;
					themeBuf = "";
					componentIndex++;
				}else if((txtRead.charAt(i))=='}'){
					String component = themeBuf.substring(0, themeBuf.length()-1);
					((String[]) savedThemes.get(themeIndex))[componentIndex]=component;
					// A theme whose last component index is below 30 (at most 30 components) gets
					// slots 30 to 47 set to "255". Example: exactly 30 components end with
					// componentIndex 29, so 18 slots are filled and onListItemClick can parse each
					// of them.
					if(componentIndex < 30){
						for(int q = 30; q < 48; q++){
							((String[]) savedThemes.get(themeIndex))[q] = "255";
						}
					}
					themeBuf = "";
					collect = false;
					componentIndex = 0;
				}
			}
			if((txtRead.charAt(i))=='~'){
				themeName = "";
				themeBuf = "";
				themeIndex++;
				savedThemes.add(themeIndex, new String[50]);
			}
		}
		}catch(IOException e){

		}

		return (String[]) themeNames.toArray(new String[0]);
	}




/**
 * Shows the one-time notice, loads and sorts both theme sources, then rebuilds savedThemes so its
 * order matches the rows.
 */
@Override
public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
	setContentView(R.layout.preference_loader_layout);

	SharedPreferences wallpaper_preferences = getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
	// Shows the notice once, then clears error_notification_preference, since only a true value
	// is overwritten.
	if(wallpaper_preferences.getBoolean("error_notification_preference", true)){
		showDialog(10);
		final Editor editor = wallpaper_preferences.edit();
		editor.putBoolean("error_notification_preference", false);
		editor.commit();
	}

	// Saved themes load first; the built-in load writes only builtInThemes, so savedThemes still
	// holds the saved arrays when they are copied below.
	String[] savedNamesArray = loadSavedThemes();

	ArrayList saveNamesUnsorted = new ArrayList(0);
	ArrayList saveNamesSorted = new ArrayList(0);
	ArrayList sortedSavedThemes = new ArrayList(0);
	ArrayList unsortedSavedThemes = new ArrayList(0);

	String[] builtInNamesArray = loadBuiltInThemes();

	ArrayList builtInNamesUnsorted = new ArrayList(0);
	ArrayList builtInNamesSorted = new ArrayList(0);
	ArrayList sortedBuiltInThemes = new ArrayList(0);
	ArrayList unsortedBuiltInThemes = new ArrayList(0);


	//copy names and themes into working lists
	for (int i = 0; i < savedNamesArray.length; i++) {
		// Copies only as many arrays as there are names, leaving out the extra slot made after a
		// final '~'.
		unsortedSavedThemes.add(savedThemes.get(i));
		saveNamesUnsorted.add(savedNamesArray[i]);
	}

	for (int i = 0; i < builtInNamesArray.length; i++) {
		unsortedBuiltInThemes.add(builtInThemes.get(i));
		builtInNamesUnsorted.add(builtInNamesArray[i]);
	}

	int lengthSaved = savedNamesArray.length; //how much elements
	int lengthBuiltIn = builtInNamesArray.length; //how much elements

	// Selection sort: each pass keeps the case-insensitively largest remaining name and moves it
	// and its array to the sorted lists, which end in descending order. Example: b, A, c come out
	// as c, b, A. Ties go to the later name, so after the reversal below equal names keep file
	// order.
	for (int i = 0; i < lengthBuiltIn; i++) { //each pass moves the biggest remaining name to the sorted list
		String biggestBuiltIn = (String) builtInNamesUnsorted.get(0); //first element of our list
		String[] biggestThemeBuiltIn = (String[]) unsortedBuiltInThemes.get(0);

		int idxBiggestBuiltIn = 0; //index of the item to switch

		for (int j = 0; j < builtInNamesUnsorted.size(); j++) { //test each item
			// A result of 0 or less means the name at j is at least as large as the current pick.
			if (biggestBuiltIn.compareToIgnoreCase((String) builtInNamesUnsorted.get(j)) <= 0) {
				biggestBuiltIn = (String) builtInNamesUnsorted.get(j); //biggest switch !
				biggestThemeBuiltIn = (String[]) unsortedBuiltInThemes.get(j); //biggest switch !
				idxBiggestBuiltIn = j; //item in the list of which index position
			}
		}

		// Theme and name are removed at the same index so the two lists stay paired.
		unsortedBuiltInThemes.remove(idxBiggestBuiltIn);
		unsortedBuiltInThemes.trimToSize();
		builtInNamesUnsorted.remove(idxBiggestBuiltIn);
		builtInNamesUnsorted.trimToSize();

		sortedBuiltInThemes.add(biggestThemeBuiltIn);
		builtInNamesSorted.add(biggestBuiltIn);
	}


	// Same descending selection sort, applied to the saved names and arrays.
	for (int i = 0; i < lengthSaved; i++) { //each pass moves the biggest remaining name to the sorted list
		String biggestName = (String) saveNamesUnsorted.get(0); //first element of our list
		String[] biggestTheme = (String[]) unsortedSavedThemes.get(0);


		int idxBiggestName = 0; //index of the item to switch

		for (int j = 0; j < saveNamesUnsorted.size(); j++) { //test each item
			if (biggestName.compareToIgnoreCase((String) saveNamesUnsorted.get(j)) <= 0) {
				biggestName = (String) saveNamesUnsorted.get(j); //biggest switch !
				biggestTheme = (String[]) unsortedSavedThemes.get(j); //biggest switch !
				idxBiggestName = j; //item in the list of which index position
			}

		}

		unsortedSavedThemes.remove(idxBiggestName);
		unsortedSavedThemes.trimToSize();
		saveNamesUnsorted.remove(idxBiggestName);
		saveNamesUnsorted.trimToSize();

		sortedSavedThemes.add(biggestTheme);
		saveNamesSorted.add(biggestName);
	}

	ArrayList savedDisplayNames = new ArrayList(0);
	// The field is replaced here; from now on it is the list that rows index into.
	savedThemes = new ArrayList(0);


	// Walking the descending lists backwards gives ascending order: c, b, A becomes A, b, c.
	for(int i = saveNamesSorted.size()-1; i >= 0; i--){
		savedThemes.add(sortedSavedThemes.get(i));
		savedDisplayNames.add(saveNamesSorted.get(i));
	}

	ArrayList builtInDisplayNames = new ArrayList(0);
	builtInThemes = new ArrayList(0);

	for(int i = builtInNamesSorted.size()-1; i >= 0; i--){
		builtInThemes.add(sortedBuiltInThemes.get(i));
		builtInDisplayNames.add(builtInNamesSorted.get(i));
	}

	// Saved first, built-in after, in both lists, so row p maps to savedThemes element p.
	savedDisplayNames.addAll(builtInDisplayNames);
	savedThemes.addAll(builtInThemes);


    setListAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, savedDisplayNames));

}

    /**
     * For id 10, the notice dialog is built and returned for showDialog to show and keep. Other
     * ids get the super result.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final String msgText;
        // Only id 10 is handled; its return leaves the method, so no break is needed.
        switch (id) {
        case 10:
            // Build the notice dialog
            msgText = "Hello! Just a quick heads up: due to a coding error, some themes saved with an older version of the app will appear to be missing components. These components are not actually missing, but rather painted with all 3 colors set to 0 (black). There is unfortunately no other way of correcting this than by doing so manually. This bug has been fixed, and no future saves should be corrupted. My apologies for the troubles this may have caused.\nPS: everything painted black was originally white(255,255,255).";

            builder.setMessage(msgText);
            // Back press cannot close it; closing is left to the positive button's listener.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new OkClickListener(this));

            return builder.create();

        }
    return super.onCreateDialog(id);
    }

  /**
   * Copies the tapped theme into wallpapersettings as red, green, blue triples: slots 0 to 29
   * cover ten parts and slots 30 to 47 cover six more. position indexes savedThemes, which
   * onCreate built in row order.
   */
  @Override
  public void onListItemClick(ListView parent, View v, int position, long id) {
	// The toast appears before any value is parsed or committed.
	Toast.makeText(getApplicationContext(),
			        "Theme Loaded!", Toast.LENGTH_SHORT).show();


    SharedPreferences wallpaper_preferences = getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
    final Editor editor = wallpaper_preferences.edit();



	// Integer.parseInt throws NumberFormatException for a slot that is not a decimal integer, and
	// the commit below is then never reached.
	editor.putInt("second_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[0])));
	editor.putInt("second_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[1])));
	editor.putInt("second_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[2])));
	editor.putInt("second_gear_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[3])));
	editor.putInt("second_gear_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[4])));
	editor.putInt("second_gear_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[5])));

	editor.putInt("minute_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[6])));
	editor.putInt("minute_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[7])));
	editor.putInt("minute_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[8])));
	editor.putInt("minute_gear_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[9])));
	editor.putInt("minute_gear_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[10])));
	editor.putInt("minute_gear_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[11])));

	editor.putInt("hour_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[12])));
	editor.putInt("hour_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[13])));
	editor.putInt("hour_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[14])));
	editor.putInt("hour_gear_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[15])));
	editor.putInt("hour_gear_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[16])));
	editor.putInt("hour_gear_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[17])));

	editor.putInt("connector_gear_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[18])));
	editor.putInt("connector_gear_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[19])));
	editor.putInt("connector_gear_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[20])));
	editor.putInt("regular_gear_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[21])));
	editor.putInt("regular_gear_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[22])));
	editor.putInt("regular_gear_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[23])));

	editor.putInt("sun_gear_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[24])));
	editor.putInt("sun_gear_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[25])));
	editor.putInt("sun_gear_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[26])));

	editor.putInt("satellite_gear_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[27])));
	editor.putInt("satellite_gear_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[28])));
	editor.putInt("satellite_gear_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[29])));



	// An empty string in slot 30 sets all six later parts to white (255); otherwise slots 30 to 47
	// are parsed. Saved themes with at most 30 components already hold "255" there from
	// loadSavedThemes.
	if((((String[]) savedThemes.get(position))[30]).isEmpty()) {
		editor.putInt("anchor_color_select_slider_red", 255);
		editor.putInt("anchor_color_select_slider_green", 255);
		editor.putInt("anchor_color_select_slider_blue", 255);

		editor.putInt("spring_color_select_slider_red", 255);
		editor.putInt("spring_color_select_slider_green", 255);
		editor.putInt("spring_color_select_slider_blue", 255);

		editor.putInt("escape_color_select_slider_red", 255);
		editor.putInt("escape_color_select_slider_green", 255);
		editor.putInt("escape_color_select_slider_blue", 255);

		editor.putInt("escapeconnector_color_select_slider_red", 255);
		editor.putInt("escapeconnector_color_select_slider_green", 255);
		editor.putInt("escapeconnector_color_select_slider_blue", 255);

		editor.putInt("balancewheel_color_select_slider_red", 255);
		editor.putInt("balancewheel_color_select_slider_green", 255);
		editor.putInt("balancewheel_color_select_slider_blue", 255);

		editor.putInt("tourbillonconnector_color_select_slider_red", 255);
		editor.putInt("tourbillonconnector_color_select_slider_green", 255);
		editor.putInt("tourbillonconnector_color_select_slider_blue", 255);
	}else {
		editor.putInt("anchor_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[30])));
		editor.putInt("anchor_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[31])));
		editor.putInt("anchor_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[32])));

		editor.putInt("spring_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[33])));
		editor.putInt("spring_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[34])));
		editor.putInt("spring_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[35])));

		editor.putInt("escape_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[36])));
		editor.putInt("escape_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[37])));
		editor.putInt("escape_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[38])));

		editor.putInt("escapeconnector_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[39])));
		editor.putInt("escapeconnector_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[40])));
		editor.putInt("escapeconnector_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[41])));

		editor.putInt("balancewheel_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[42])));
		editor.putInt("balancewheel_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[43])));
		editor.putInt("balancewheel_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[44])));

		editor.putInt("tourbillonconnector_color_select_slider_red", Integer.parseInt((((String[]) savedThemes.get(position))[45])));
		editor.putInt("tourbillonconnector_color_select_slider_green", Integer.parseInt((((String[]) savedThemes.get(position))[46])));
		editor.putInt("tourbillonconnector_color_select_slider_blue", Integer.parseInt((((String[]) savedThemes.get(position))[47])));
	}

    // commit writes all the edits to storage before it returns.
    editor.commit();
  }



}
