/*
 * Reads the saved themes from one text file on external storage into parallel lists of names and
 * value arrays, and shows the names in a multiple-choice list. Delete opens a confirm dialog whose
 * buttons go to ThemeDeleteListener and ThemeCleanerDialogListener.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import l.werner.livewallpaper.hypnosistimepaid.R;

/**
 * Lists the saved themes with a check box each; Delete asks, then ThemeDeleteListener rewrites
 * the file without the checked ones.
 */
public class ThemeCleaner extends ListActivity {
	/**
	 * themeNames[i] and themeEntries.get(i) belong to the same theme, and i is also that theme's
	 * list position.
	 */
	String[] themeNames;
	ArrayList<String[]> themeEntries;
	ListView themeList;

	/**
	 * Reads every name{v+v+...}~ entry of Saved Themes.txt in file order, keeping each value as it
	 * is stored. A missing file gives no themes.
	 */
	private void loadThemes() {
		File file = new File(Environment.getExternalStorageDirectory().toString() + "/saved_themes/Saved Themes.txt");
		ArrayList<String> names = new ArrayList<String>();
		themeEntries = new ArrayList<String[]>();
		// Lines are joined with nothing between them, so a line break inside an entry disappears.
		String text = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				text = text.concat(line);
			}
			reader.close();
		} catch (IOException e) {
		}
		for (String entry : text.split("~")) {
			int open = entry.indexOf('{');
			int close = entry.lastIndexOf('}');
			// Pieces without a '{' followed later by a '}' are skipped, such as the single empty
			// piece left when the file could not be read.
			if (open >= 0 && close > open) {
				names.add(entry.substring(0, open));
				// The -1 limit keeps trailing empty values: "Red{1+2+}" gives the name "Red" and
				// the values "1", "2" and "".
				themeEntries.add(entry.substring(open + 1, close).split("\\+", -1));
			}
		}
		themeNames = names.toArray(new String[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_cleaner);
		loadThemes();
		themeList = getListView();
		themeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, themeNames));
	}

	public void onClickDelete(View v) {
		// The dialog id is 10. onCreateDialog builds the same confirm dialog for any id, and
		// showDialog reuses it after the first call.
		showDialog(10);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Delete the checked themes?");
		builder.setCancelable(true);
		builder.setPositiveButton("Delete", new ThemeDeleteListener(this));
		builder.setNegativeButton("Cancel", new ThemeCleanerDialogListener(this));
		return builder.create();
	}
}
