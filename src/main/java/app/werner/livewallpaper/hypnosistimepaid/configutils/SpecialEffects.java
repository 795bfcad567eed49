/*
 * Shows radio groups and a checkbox for the wallpaper's effect settings and keeps them in step
 * with the shared "wallpapersettings" preferences. onCreate looks up the views, attaches a
 * listener built with this activity to each control, and then checks each control to match the
 * stored value.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import l.werner.livewallpaper.hypnosistimepaid.R;

public class SpecialEffects extends Activity{
	private RadioGroup moveGroup, ghostGroup;
	/**
	 * Unlike the two private groups, these package-visible fields can be read by other classes in
	 * this package.
	 */
	RadioGroup speedGroup;
	RadioButton speed1Button,speed2Button,speed3Button;
	CheckBox shadowCheckBox;
	TextView infoText;
	SharedPreferences preferences;
	// Attaches the change listeners to the effect controls
	private void bindListeners()
	{
		moveGroup.setOnCheckedChangeListener(new FluidEffectListener(this));
		speedGroup.setOnCheckedChangeListener(new SpeedRadioListener(this));
		ghostGroup.setOnCheckedChangeListener(new GhostModeRadioListener(this));
		shadowCheckBox.setOnCheckedChangeListener(new ShadowCheckListener(this));
	}
	/**
	 * Each preference maps to one control, and any stored value other than the matched ones falls
	 * to the last branch: for example, a speed of "5" checks the third button. The defaults F, 2,
	 * R and true select rafluid, rafSpeed2, regularMode and shadows on.
	 */
	private void restoreSettings()
    {
    	preferences=this.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE); 
    	String temp=preferences.getString("mov_list_pref", "F");
    	if(temp.equals("F"))
    	{moveGroup.check(R.id.raFluid);}
    	else
    	{moveGroup.check(R.id.raTick);}
    	String tempSpeed=preferences.getString("speed_list_pref", "2");
    	if(tempSpeed.equals("1"))
    	{speedGroup.check(R.id.rafSpeed1);}
    	else if(tempSpeed.equals("2"))
    	{speedGroup.check(R.id.rafSpeed2);}
    	else
    	{speedGroup.check(R.id.rafSpeed3);}
    	
    	temp=preferences.getString("ghost_list_pref", "R");
    	if(temp.equals("R"))
    	{ghostGroup.check(R.id.regularMode);}
    	else
    	{ghostGroup.check(R.id.ghostlyMode);}
    	
    	if(preferences.getBoolean("draw_shadows", true))
    	{
    		shadowCheckBox.setChecked(true);
    	}else
    	{
    		shadowCheckBox.setChecked(false);
    	}
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.special_effects_layout);
	    
	    moveGroup=(RadioGroup)findViewById(R.id.radioGroup1);
	    ghostGroup=(RadioGroup)findViewById(R.id.radioGroup3);
	    speedGroup=(RadioGroup)findViewById(R.id.radioGroup2);
	    speed1Button = (RadioButton)findViewById(R.id.rafSpeed1);
	    speed2Button = (RadioButton)findViewById(R.id.rafSpeed2);
	    speed3Button = (RadioButton)findViewById(R.id.rafSpeed3);
	    infoText = (TextView)findViewById(R.id.textView1);
	    shadowCheckBox = (CheckBox)findViewById(R.id.checkBoxSHADOWS);
	    // Listeners are bound before restoreSettings checks the controls, so those check and
	    // setChecked calls can already run each listener with the stored values.
	    bindListeners();
	    restoreSettings();
	}
}
