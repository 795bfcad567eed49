/*
 * Lets the user save the wallpaper's current color settings as a named theme, or pick a saved
 * theme to overwrite, using one text file on external storage that holds every theme on a single
 * line as name{v+v+...}~ entries. onCreate calls loadThemes to parse that line into theme names
 * and a parallel list of 48-slot color arrays, then sorts both by name and shows the names in the
 * list. onClick strips the format's delimiters from the typed name and calls checkExistingTheme,
 * which sets newSave and selectedIndex; a new name is built from the SharedPreferences values and
 * appended through writeThemeFile, while a duplicate raises dialog 10. A list tap sets
 * selectedIndex and raises dialog 20. The confirm buttons of both dialogs go to ThemeSaveListener,
 * which gets this activity and with it the shared fields themeNames, themeColors, selectedIndex,
 * newSave and pendingOverwrite.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import l.werner.livewallpaper.hypnosistimepaid.R;

public class PreferenceSaver extends ListActivity implements View.OnClickListener {
    /**
     * Theme names in the order the list shows them; after onCreate, index i here, list position i
     * and themeColors index i all refer to the same theme.
     */
    String[] themeNames;
    /**
     * One 48-slot array of color strings per theme; loadThemes fills it in file order and onCreate
     * replaces it with the sorted order.
     */
    ArrayList<String[]> themeColors;
    EditText editText;
    /**
     * newSave is true while the typed name matches no saved theme; pendingOverwrite starts false
     * in onCreate and is what checkExistingTheme returns.
     */
    boolean newSave, pendingOverwrite;
    /**
     * selectedIndex is the themeNames index of the theme to overwrite, or -1 for none; themeIndex
     * is the theme slot loadThemes is filling, raised once for each '~' it reads.
     */
    int selectedIndex, themeIndex;
    private ListView listView;
    private TextView textViewSaveText;
    private RadioButton radioButtonNewSave, radioButtonOverSave;
    private Button buttonSaveConfirm;

    /**
     * Resets selectedIndex to -1 and newSave to true, then compares the name with every saved
     * name, ignoring case. The loop does not stop at a match, so the last match wins: with
     * themeNames {"Blue", "red"} the name "RED" gives selectedIndex 1 and newSave false.
     * showDialog returns at once, so the value returned is pendingOverwrite as it stood before the
     * user answers dialog 10; onClick reads newSave instead.
     */
    private boolean checkExistingTheme(String themeName) {
        // just check to make sure a theme by that name doesn't already exist before trying
        // to save it
        selectedIndex = -1;
        newSave = true;
        for (int i = 0; i < themeNames.length; i++) {
            if (themeName.compareToIgnoreCase(themeNames[i]) == 0) {
                selectedIndex = i;
                newSave = false;
            }
        }

        // Only a duplicate name opens dialog 10, where the user picks Overwrite or Cancel.
        if (selectedIndex != -1) {
            showDialog(10);
        }

        return pendingOverwrite;
    }

    /**
     * Builds the path <external storage>/saved_themes/<fileName>.txt, so "Saved Themes" gives the
     * same file loadThemes reads.
     */
    public File getThemeFile(String fileName) {
        // getting a handle of the folder we'll be saving to, and creating it if needed
        File file = Environment.getExternalStorageDirectory();
        String tmpString = file.toString();
        final File folder = new File(tmpString + "/saved_themes");
        // mkdirs also returns false when the folder already exists, and the result is ignored, so
        // a folder that cannot be created only shows up as a failed write later.
        folder.mkdirs();

        final String fileNameLocal = fileName.concat(".txt");
        return new File(folder, fileNameLocal);
    }

    /**
     * A read-only mount also counts as ready here, so a write after this check can still fail.
     * writeThemeFile catches that failure and answers false.
     */
    public boolean isExternalStorageReady() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Writes text to the saved themes file, appended or in place of its content. Returns false
     * when storage is not ready or the write fails, so onClick and ThemeSaveListener can say so.
     */
    boolean writeThemeFile(String text, boolean append) {
        // The && stops at the storage check, so when storage is not mounted the folder is never
        // created and no file is opened.
        return isExternalStorageReady() && writeFile(getThemeFile("Saved Themes"), text, append);
    }

    /**
     * Writes text to file, appended or in place of its content, and closes it. Returns false when
     * the write fails; ThemeDeleteListener writes the theme file through this too.
     */
    static boolean writeFile(File file, String text, boolean append) {
        try {
            // With append false the stream truncates the file first, so text replaces the whole
            // store of themes.
            FileOutputStream fileOutputStream = new FileOutputStream(file, append);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileOutputStream);
            // The finally closes the writer, and through it the stream, even when the write
            // throws; a failure in the constructor, the write or the close ends in the catch below
            // and gives false.
            try {
                outputWriter.write(text);
            } finally {
                outputWriter.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the theme names in file order and, as a side effect, rebuilds themeColors so that
     * index i of the result and themeColors index i belong to the same theme.
     */
    public String[] loadThemes() {
        // the file where our themes are stored
        File file = Environment.getExternalStorageDirectory();
        String tmpString = file.toString();
        final File fileObjRead = new File(tmpString + "/saved_themes/Saved Themes.txt");

        // themeColors always gets one slot more than the '~' count: this first slot, then one more
        // for each '~'.
        themeColors = new ArrayList(0);
        // color slot for the first theme
        themeColors.add(new String[48]);

        // in return we're aiming to get this
        ArrayList localThemeNames = new ArrayList();

        String textRead = "";
        try {
            // A missing file makes FileReader throw FileNotFoundException, an IOException, which
            // the catch at the end swallows, so the result is an empty array with one unused color
            // slot.
            BufferedReader brRead = new BufferedReader(new FileReader(fileObjRead));

            // only read the content if the file has a first line
            boolean verify = false;
            // Only the first line is ever parsed; the whole store is one line, because each save
            // appends an entry with no line break.
            String strLine = brRead.readLine();
            if (strLine != null) {
                verify = true;
                brRead.close();
                brRead = new BufferedReader(new FileReader(fileObjRead));
            }

            if (verify) {
                textRead = brRead.readLine();
                brRead.close();
            } else {
                brRead.close();
            }

            String tmpThemeName = "";
            String tmpThemeValue = "";
            int tmpI = 0;
            boolean themeBeingRead = false;
            themeIndex = 0;

            // A single pass over the line: text up to '{' is a name, text between '{' and '}' is
            // split at '+' into values, and '~' ends an entry. For "A{1+2}~" this gives the name
            // "A", slot 0 "1", slot 1 "2", slots 30 to 47 "255", and opens a second, empty slot.
            for (int i = 0; i < textRead.length(); i++) {
                // Every character goes into tmpThemeName, value characters included; the '~' step
                // clears it so the next name starts clean.
                tmpThemeName = tmpThemeName.concat(Character.toString(textRead.charAt(i)));
                if (textRead.charAt(i) == '{') {
                    // theme name
                    localThemeNames.add(tmpThemeName.substring(0, tmpThemeName.length() - 1));
                    tmpThemeName = "";
                    themeBeingRead = true;
                }

                if (themeBeingRead) {
                    // theme color values
                    if (textRead.charAt(i) != '{') {
                        // The '+' or '}' ending a value is appended too and cut off again by the
                        // substring calls below.
                        tmpThemeValue = tmpThemeValue.concat(Character.toString(textRead.charAt(i)));
                    }

                    if (textRead.charAt(i) == '+') {
                        // tmpI is the slot number, counted from 0 in the order the values were
                        // written, so slot meaning depends on the key order used in onClick.
                        themeColors.get(themeIndex)[tmpI] = tmpThemeValue.substring(0, tmpThemeValue.length() - 1);
                        tmpThemeValue = "";
                        tmpI++;
                    } else if (textRead.charAt(i) == '}') {
                        // An entry saved by onClick ends at slot 47, so tmpI is 47 here and the
                        // fill below is skipped; an entry with at most 30 values stops with tmpI
                        // at 29 or less and has slots 30 to 47 filled.
                        themeColors.get(themeIndex)[tmpI] = tmpThemeValue.substring(0, tmpThemeValue.length() - 1);
                        
                        // entries with fewer values get the remaining slots 30..47 set to 255
                        if (tmpI < 30)
                            for (int l = 30; l < 48; l++)
                                themeColors.get(themeIndex)[l] = "255";
                        
                        themeBeingRead = false;
                        tmpThemeValue = "";
                        tmpI = 0;
                    }
                }

                // Each entry onClick writes ends in "}~", so the last '~' opens a slot no name
                // follows, and themeColors ends one longer than the names returned.
                if (textRead.charAt(i) == '~') {
                    tmpThemeValue = "";
                    tmpThemeName = "";
                    themeIndex++;
                    themeColors.add(themeIndex, new String[48]);
                }
            }
        } catch (IOException e) {
        }

        return (String[])localThemeNames.toArray(new String[0]);
    }

    @Override
    public void onClick(View v) {
        // we need at least a name to save this as
        // The file format's delimiters are dropped from the name, so they cannot split its entry.
        String themeName = editText.getText().toString().replaceAll("[{}+~]", "");
        // A name made up only of delimiters, such as "{}", is empty after stripping and gets
        // dialog 30 instead of a save.
        if (themeName.length() != 0) {
            // save these preferences into a text file for later retrieval and use

            checkExistingTheme(themeName);

            // newSave is the value checkExistingTheme has just set, so a duplicate name writes
            // nothing here and leaves the choice to dialog 10.
            if (newSave) {
                // build the theme entry and append it to the saved themes file
                String tmpLineParse = themeName + "{";
                // get handles of our preference files so we can read them in
                SharedPreferences settings = getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
                // Appends 48 values, sixteen groups of red, green and blue, in the fixed order
                // loadThemes maps to slots 0 to 47; a key not yet stored is written as 0. Changing
                // this order or count changes what each slot means for every theme saved after it.
                tmpLineParse = tmpLineParse
                        .concat(Integer.toString(settings.getInt("second_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("second_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("second_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("second_gear_color_select_slider_red", 0)))
                        .concat("+").concat(Integer.toString(settings.getInt("second_gear_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("second_gear_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("minute_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("minute_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("minute_color_select_slider_blue", 0)))
                        .concat("+").concat(Integer.toString(settings.getInt("minute_gear_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("minute_gear_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("minute_gear_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("hour_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("hour_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("hour_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("hour_gear_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("hour_gear_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("hour_gear_color_select_slider_blue", 0)))
                        .concat("+").concat(Integer.toString(settings.getInt("connector_gear_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("connector_gear_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("connector_gear_color_select_slider_blue", 0))).concat("+")
                        
                        .concat(Integer.toString(settings.getInt("regular_gear_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("regular_gear_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("regular_gear_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("sun_gear_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("sun_gear_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("sun_gear_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("satellite_gear_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("satellite_gear_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("satellite_gear_color_select_slider_blue", 0)))
                        .concat("+").concat(Integer.toString(settings.getInt("anchor_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("anchor_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("anchor_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("spring_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("spring_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("spring_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("escape_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("escape_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("escape_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("escapeconnector_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("escapeconnector_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("escapeconnector_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("balancewheel_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("balancewheel_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("balancewheel_color_select_slider_blue", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("tourbillonconnector_color_select_slider_red", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("tourbillonconnector_color_select_slider_green", 0))).concat("+")
                        .concat(Integer.toString(settings.getInt("tourbillonconnector_color_select_slider_blue", 0))).concat("}~");// "~" is
                // where
                // next theme
                // starts

                // If storage is not mounted or the write fails, the screen stays open and says so.
                // The file is opened with append set to true, so each save adds one entry at the
                // end of the single line.
                if (!writeThemeFile(tmpLineParse, true)) {
                    Toast.makeText(getApplicationContext(), "Theme could not be saved!", Toast.LENGTH_LONG).show();
                    return;
                }

                // The activity closes only after a write that succeeded.
                Toast toast = Toast.makeText(getApplicationContext(), "Theme Saved!", Toast.LENGTH_LONG);
                toast.show();

                // and finally we quit out
                this.finish();
            }
        } else {
            showDialog(30);
        }
    }

    // radio handlers switching between saving a new theme and overwriting an existing one
    public void onClickNewSaveRadio(View v) {
        // New-save mode: shows the name field and save button and hides the list of saved themes.
        newSave = true;
        radioButtonNewSave.setChecked(true);
        radioButtonOverSave.setChecked(false);
        textViewSaveText.setVisibility(TextView.VISIBLE);
        editText.setVisibility(EditText.VISIBLE);
        buttonSaveConfirm.setVisibility(Button.VISIBLE);
        listView.setVisibility(ListView.GONE);
    }

    /**
     * Overwrite mode: hides the name field and save button and shows the list, where a tap goes to
     * onListItemClick.
     */
    public void onClickOverSaveRadio(View v) {
        newSave = false;
        radioButtonNewSave.setChecked(false);
        radioButtonOverSave.setChecked(true);
        textViewSaveText.setVisibility(TextView.GONE);
        editText.setVisibility(EditText.GONE);
        buttonSaveConfirm.setVisibility(Button.GONE);
        listView.setVisibility(ListView.VISIBLE);
    }

    /*
     * **CREATE OUR ACTIVITY*****************************************************************
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As a ListActivity this layout must hold a ListView with the id android.R.id.list, which
        // is also looked up below.
        setContentView(R.layout.preference_saver);

        // declare handles
        radioButtonNewSave = (RadioButton) this.findViewById(R.id.radioButtonNewSave);
        radioButtonOverSave = (RadioButton) this.findViewById(R.id.radioButtonOverSave);
        textViewSaveText = (TextView) this.findViewById(R.id.textViewSaveText);
        editText = (EditText) this.findViewById(R.id.editText1);
        buttonSaveConfirm = (Button) this.findViewById(R.id.buttonSaveConfirm);
        listView = (ListView) this.findViewById(android.R.id.list);

        // init some variables
        newSave = true;
        // No overwrite is pending and no theme is selected until the user picks one.
        pendingOverwrite = false;
        selectedIndex = -1;

        // now load our saved theme objects
        String[] tmpThemeNames = loadThemes();
        // now sort these into alphabetical order, 
        // taking our color strings with them too        
        ArrayList<String> themeNamesList = new ArrayList<String>(0);
        ArrayList<String> themeNamesListSorted = new ArrayList<String>(0);
        ArrayList<String[]> themeColorsList = new ArrayList<String[]>(0);
        ArrayList<String[]> themeColorsListSorted = new ArrayList<String[]>(0);
        for (int i = 0; i < tmpThemeNames.length; i++) {
            // Pairs each name with its color array by index; this needs themeColors to be at least
            // as long as the names, which loadThemes gives with its extra slot.
            themeColorsList.add(themeColors.get(i));
            themeNamesList.add(tmpThemeNames[i]);
        }

        // A selection sort: each pass moves the remaining name that is greatest when case is
        // ignored, with its color array, into the sorted lists, so those lists end up in
        // descending order. With "b", "A", "c" the passes take "c", "b", then "A". Because the
        // test is <= 0, of two equal names the later one is taken first. Each pass removes one
        // name, so names.length passes empty the list.
        for (int i = 0; i < tmpThemeNames.length; i++) {
            // here we break if all the theme names have been put into '...Sorted'
            if (themeNamesList.isEmpty())
                i = tmpThemeNames.length;
            if (themeNamesList.isEmpty() == false) {
                String tmpName = themeNamesList.get(0);
                String[] tmpColor = themeColorsList.get(0);
                int tmpCounter = 0;

                for (int j = 0; j < themeNamesList.size(); j++) {
                    if (tmpName.compareToIgnoreCase(themeNamesList.get(j)) <= 0) {
                        tmpName = themeNamesList.get(j);
                        tmpColor = themeColorsList.get(j);
                        tmpCounter = j;
                    }
                }
                themeColorsList.remove(tmpCounter);
                themeColorsList.trimToSize();
                themeNamesList.remove(tmpCounter);
                themeNamesList.trimToSize();

                themeColorsListSorted.add(tmpColor);
                themeNamesListSorted.add(tmpName);
            }
        }

        // now reverse the order to obtain our required order
        ArrayList<String> themeNamesListReversed = new ArrayList<String>(0);
        // Replacing themeColors with the sorted arrays keeps its indices matched to themeNames and
        // drops the unnamed slot loadThemes left at the end.
        themeColors = new ArrayList<String[]>(0);
        for (int i = themeNamesListSorted.size() - 1; i >= 0; i--) {
            themeColors.add(themeColorsListSorted.get(i));
            themeNamesListReversed.add(themeNamesListSorted.get(i));
        }
        tmpThemeNames = themeNamesListReversed.toArray(new String[0]);
        themeNames = tmpThemeNames;
        // The adapter uses the same list as themeNames, so a list position is a valid index into
        // themeNames and themeColors.
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, themeNamesListReversed);
        setListAdapter(listAdapter);
    }

    /*
     * **CREATE OUR DIALOGS*****************************************************************
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // Each id builds an AlertDialog and shows it here; the ids are 10 from checkExistingTheme,
        // 20 from onListItemClick and 30 from onClick.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert;

        switch (id) {
            case 10: // user is trying to save to a theme name that already exists
                builder.setMessage("A theme with the same already exists.");
                builder.setCancelable(true);
                // In both overwrite cases the confirm button goes to ThemeSaveListener, which gets
                // this activity, where selectedIndex names the theme to overwrite.
                builder.setPositiveButton("Overwrite theme", new ThemeSaveListener(this));
                builder.setNegativeButton("Cancel", new SaveDialogNoOpListener(this));
                alert = builder.create();
                alert.show();
                break;

            case 20: // user picked an existing theme to overwrite
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("Are you sure you want to overwrite this theme?");
                builder2.setCancelable(true);
                builder2.setPositiveButton("Yes - Do it!", new ThemeSaveListener(this));
                builder2.setNegativeButton("No - Cancel", new SaveDialogNoOpListener(this));
                alert = builder2.create();
                alert.show();
                break;

            case 30: // user did not enter a theme name for saving
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setMessage("Please make sure your theme name is at least 1 character long.");
                // Not cancelable, so the back key does not close it; only Ok does.
                builder3.setCancelable(false);
                builder3.setPositiveButton("Ok", new SaveDialogNoOpListener(this));
                alert = builder3.create();
                alert.show();
                break;
        }

        return super.onCreateDialog(id);
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Because the adapter was built from themeNames, the tapped position is the index of that
        // theme in themeNames and themeColors.
        selectedIndex = position;

        // ask the user if they want to overwrite their theme
        showDialog(20);
    }
}
