package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import l.werner.livewallpaper.hypnosistimepaid.R;

	/**
	 * Stores the landscape view mode as "n" for the original view or "z" for zoom, using the
	 * second radio group's ids.
	 */
	class LandscapeViewSelectionListener implements 
		RadioGroup.OnCheckedChangeListener {

	final ViewConfiguration m;

	LandscapeViewSelectionListener(ViewConfiguration v)
	{
		m=v;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor z=m.settings.edit();
		if(checkedId==R.id.radioOriginal2)
		{
			z.putString("view_selection_preference_landscape", "n");
			
		}
		else if(checkedId==R.id.radioZoom2)
		{
			z.putString("view_selection_preference_landscape", "z");
		}
		
		z.commit();
		
		// Reloads settings from "wallpapersettings" so m.settings reflects the value just
		// committed.
		m.settings=m.getSharedPreferences("wallpapersettings", 0);
	}

}
