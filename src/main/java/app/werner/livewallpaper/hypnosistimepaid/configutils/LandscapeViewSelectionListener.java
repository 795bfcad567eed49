/*
 * Saves the landscape view choice from a radio group: the radioOriginal2 button stores "n" and
 * radioZoom2 stores "z" under "view_selection_preference_landscape" in the activity's settings.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import l.werner.livewallpaper.hypnosistimepaid.R;

	class LandscapeViewSelectionListener implements 
		RadioGroup.OnCheckedChangeListener {

	final ViewConfiguration activity;

	LandscapeViewSelectionListener(ViewConfiguration activity)
	{
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Edits go through activity.settings, which is refreshed below after the commit.
		SharedPreferences.Editor editor=activity.settings.edit();
		if(checkedId==R.id.radioOriginal2)
		{
			editor.putString("view_selection_preference_landscape", "n");
			
		}
		else if(checkedId==R.id.radioZoom2)
		{
			editor.putString("view_selection_preference_landscape", "z");
		}
		
		// Any other checked id commits an editor with no changes.
		editor.commit();
		
		// Reloads settings from "wallpapersettings" so activity.settings reflects the value just
		// committed.
		activity.settings=activity.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
	}

}
