/*
 * Serves as the hub screen for the wallpaper's settings, where each button either opens the live
 * wallpaper picker, starts another configuration activity, opens a share sheet or launches another
 * app, each through a single startActivity call. onCreate reads and updates flags in the shared
 * "wallpapersettings" preferences to decide which one-time dialogs to request, and on a first
 * launch it stores a timestamp and seeds default part colors. Dialogs are requested by numeric id
 * through showDialog, and onCreateDialog builds the matching AlertDialog with button listeners
 * that receive this activity.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import l.werner.livewallpaper.hypnosistimepaid.MyWallpaperService;
import l.werner.livewallpaper.hypnosistimepaid.R;

/**
 * The annotation lets the API 16 wallpaper constants used below pass lint, while the runtime SDK
 * check in openLiveWallpaperChooser still guards older devices.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SetWallpaperActivity extends Activity implements View.OnClickListener
 { 
	/**
	 * Exposes finish() under a package-visible name, so other classes in this package that hold a
	 * reference to the activity can close the screen.
	 */
	final void finishActivity(){finish();}
	/**
	 * Reports whether the package manager knows the package. getPackageInfo returns normally when
	 * it does and throws NameNotFoundException when it does not, which flips the result to false.
	 * The returned info is discarded, because only the absence of the exception matters.
	 */
	private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
	    boolean installed = true;
	    try {
	       packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	       
	    } catch (PackageManager.NameNotFoundException e) {
	        installed = false;
	    }

	    return installed;
	}
	final void openLiveWallpaperChooser() {

		// The generic chooser intent is the fallback for devices below API 16, where it lists
		// every installed live wallpaper.
		Intent intent= new Intent(android.app.WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		// From API 16 the intent is replaced by one naming this app's MyWallpaperService
		// component, which opens the system preview of that wallpaper directly instead of the full
		// list.
		if (android.os.Build.VERSION.SDK_INT >= 16) { intent= new Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));}
		startActivity(intent);		
	}
	/**
	 * Handles views that register this activity as their View.OnClickListener, and every such
	 * click goes to the wallpaper picker.
	 */
	@Override
	public void onClick(View v) 
	{
		openLiveWallpaperChooser();
	}
	/**
	 * Like the other onClick methods below, this one is public, returns void and takes one View,
	 * which is the shape a layout onClick attribute needs. The View is ignored, and the target
	 * activity is started on top of this one, so back returns here.
	 */
	public void onClick2(View v) 
	{
		Intent myIntent = new Intent(getApplicationContext(), ViewConfiguration.class);
        startActivity(myIntent);
	}
	public void onClick4(View v) 
	{
		Intent myIntent = new Intent(getApplicationContext(), TestColor.class);
        startActivity(myIntent);
	}
	public void onClick5(View v) 
	{
		Intent myIntent = new Intent(getApplicationContext(), PreferenceSaver.class);
        startActivity(myIntent);
	}
	public void onClick6(View v) 
	{
		Intent myIntent = new Intent(getApplicationContext(), PreferenceLoader.class);
        startActivity(myIntent);
	}
	public void onClick7(View v) 
	{
		Intent myIntent = new Intent(getApplicationContext(), ThemeCleaner.class);
        startActivity(myIntent);
	}
	public void onClickFX(View v) 
	{
		Intent myIntent = new Intent(getApplicationContext(), SpecialEffects.class);
        startActivity(myIntent);
	}
	/**
	 * Opens the other app if the package is installed with a launcher activity, otherwise its
	 * store page. This activity finishes first in both branches, so pressing back afterwards does
	 * not return here.
	 */
	public void onClickGoNew(View v) 
	{
		String otherPackagename="com.giraffeplayground.lwp.clockstudio";
		PackageManager pm = getApplicationContext().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(otherPackagename);
		boolean installed = isPackageInstalled(otherPackagename,pm) && launch != null;
		if(installed)
		{
		    // finish() only marks the activity to close once the current callback returns, so the
		    // following startActivity still runs from this live context.
		    finish();
		    startActivity( launch );
		}
		else 
		{
			finish();
			// The market: URI is resolved by whatever app handles that scheme on the device.
			Intent browse =new Intent( Intent.ACTION_VIEW , Uri.parse( "market://details?id=" + otherPackagename +"") );
			startActivity( browse );
		}
		

	}
	public void onClickPREVIEW(View v) 
	{
		Intent myIntent = new Intent(getApplicationContext(), PreviewActivity.class);
        startActivity(myIntent);
	}
	public void onClickSHAREIT(View v) 
	{
		// ACTION_SEND with type text/plain offers every app that accepts plain text, and the store
		// link travels as EXTRA_TEXT.
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_TEXT,
		"https://play.google.com/store/apps/details?id=com.giraffeplayground.lwp.clockstudio");
		sharingIntent.setType("text/plain");
		startActivity(sharingIntent);
	}
	public void onClickTEST(View v) 
	{
		Intent myIntent = new Intent(getApplicationContext(), ImagesTools.class);
        startActivity(myIntent);
	}
	/**
	 * Every read uses "wallpapersettings" with MODE_PRIVATE, so all screens share one preference file.
	 * Each missing flag defaults to true, which means a fresh install behaves as if every one-time
	 * step is still pending.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main_revamped);
	    SharedPreferences settings = getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
	    
	    // The factory pass counts as needed when either flag is missing or true, and rerun_factory
	    // is only consulted once the first flag reads false.
	    boolean needToRunFactory=settings.getBoolean("factory_work_required", true);
	    if(!needToRunFactory)
	    {
	    	needToRunFactory=settings.getBoolean("rerun_factory", true);
	    }
	    
	    // showDialog requests the thanks dialog (id 20), and the flag is committed as false right
	    // after, so later launches skip this block and the dialog appears once.
	    if(settings.getBoolean("thanks_notification_preference", true))
	    {
	    	showDialog(20);
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.putBoolean("thanks_notification_preference", false);
	    	editor.commit();
	    }
	    
	    // This flag is cleared on the first pass without any dialog being requested here.
	    if(settings.getBoolean("new_engine_info", true))
	    {
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.putBoolean("new_engine_info", false);
	    	editor.commit();
	    }
	    	// Once the rate dialog has been shown, this boolean is false and the whole block,
	    	// color seeding included, is skipped on every later launch.
	    	if(settings.getBoolean("rate_this_app_pop_boolean", true))
	    	{
	    		// The "-1" default marks a launch with no stored start time, which is the only
	    		// case that seeds colors.
	    		if(settings.getString("rate_this_app_pop_longstring", "-1").equals("-1"))
	    		{
	    				// First launch: remember the start time and seed the default colors
	    				SharedPreferences.Editor editor = settings.edit();
	    				editor.putString("rate_this_app_pop_longstring", Long.toString(System.currentTimeMillis()));
	    				
	    				// Sixteen parts get red 255, green 0 and blue 0, so each starts pure red
	    				// (255, 0, 0). All 48 values and the timestamp are written in one commit.
	    				editor.putInt("second_color_select_slider_red", 255);
	    				editor.putInt("second_gear_color_select_slider_red", 255);
	    				editor.putInt("minute_color_select_slider_red", 255);
	    				editor.putInt("minute_gear_color_select_slider_red", 255);
	    				editor.putInt("hour_color_select_slider_red", 255);
	    				editor.putInt("hour_gear_color_select_slider_red", 255);
	    				editor.putInt("connector_gear_color_select_slider_red", 255);
	    				editor.putInt("regular_gear_color_select_slider_red", 255);
	    				editor.putInt("sun_gear_color_select_slider_red", 255);
	    				editor.putInt("satellite_gear_color_select_slider_red", 255);
	    				editor.putInt("escape_color_select_slider_red", 255);
	    				editor.putInt("escapeconnector_color_select_slider_red", 255);
	    				editor.putInt("balancewheel_color_select_slider_red", 255);
	    				editor.putInt("anchor_color_select_slider_red", 255);
	    				editor.putInt("spring_color_select_slider_red", 255);
	    				editor.putInt("tourbillonconnector_color_select_slider_red", 255);
	    				
	    				editor.putInt("second_color_select_slider_green", 0);
	    				editor.putInt("second_gear_color_select_slider_green", 0);
	    				editor.putInt("minute_color_select_slider_green", 0);
	    				editor.putInt("minute_gear_color_select_slider_green", 0);
	    				editor.putInt("hour_color_select_slider_green", 0);
	    				editor.putInt("hour_gear_color_select_slider_green", 0);
	    				editor.putInt("connector_gear_color_select_slider_green", 0);
	    				editor.putInt("regular_gear_color_select_slider_green", 0);
	    				editor.putInt("sun_gear_color_select_slider_green", 0);
	    				editor.putInt("satellite_gear_color_select_slider_green", 0);
	    				editor.putInt("escape_color_select_slider_green", 0);
	    				editor.putInt("escapeconnector_color_select_slider_green", 0);
	    				editor.putInt("balancewheel_color_select_slider_green", 0);
	    				editor.putInt("anchor_color_select_slider_green", 0);
	    				editor.putInt("spring_color_select_slider_green", 0);
	    				editor.putInt("tourbillonconnector_color_select_slider_green", 0);
	    				
	    				editor.putInt("second_color_select_slider_blue", 0);
	    				editor.putInt("second_gear_color_select_slider_blue", 0);
	    				editor.putInt("minute_color_select_slider_blue", 0);
	    				editor.putInt("minute_gear_color_select_slider_blue", 0);
	    				editor.putInt("hour_color_select_slider_blue", 0);
	    				editor.putInt("hour_gear_color_select_slider_blue", 0);
	    				editor.putInt("connector_gear_color_select_slider_blue", 0);
	    				editor.putInt("regular_gear_color_select_slider_blue", 0);
	    				editor.putInt("sun_gear_color_select_slider_blue", 0);
	    				editor.putInt("satellite_gear_color_select_slider_blue", 0);
	    				editor.putInt("escape_color_select_slider_blue", 0);
	    				editor.putInt("escapeconnector_color_select_slider_blue", 0);
	    				editor.putInt("balancewheel_color_select_slider_blue", 0);
	    				editor.putInt("anchor_color_select_slider_blue", 0);
	    				editor.putInt("spring_color_select_slider_blue", 0);
	    				editor.putInt("tourbillonconnector_color_select_slider_blue", 0);
	    				editor.commit();
	    		}else
	    		{
	    			// In this branch the key already holds the millis string written on first
	    			// launch, so the fallback default is not used. If the clock was set back,
	    			// elapsedTime goes negative and no dialog is shown.
	    			long firstLaunchTime=Long.parseLong(settings.getString("rate_this_app_pop_longstring", Long.toString(System.currentTimeMillis())));
	    			long elapsedTime=System.currentTimeMillis()-firstLaunchTime;
	    			// The rate dialog appears on the first launch more than a day after install. For
	    			// example, installing at 0 and relaunching at 90000000 ms shows it.
	    			if(elapsedTime>DateUtils.DAY_IN_MILLIS)
	    			{
	    				// The "-2" string and the false boolean are committed together, so the
	    				// outer check stops the prompt from showing again.
	    				showDialog(10);
	    				SharedPreferences.Editor editor = settings.edit();
	    			    editor.putString("rate_this_app_pop_longstring", "-2");
	    			    editor.putBoolean("rate_this_app_pop_boolean", false);
	    			    editor.commit();
	    			}
	    		}
	    	}
	}
	/**
	 * Dialog ids in use: 10 is the rate prompt, 20 the one-time thanks, 50 and 100 the texture
	 * optimizer, 60 the engine notice, and 70 the engine choice. Each case builds and returns its
	 * own dialog for showDialog to show and keep, and an unknown id only reaches the super call.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        // A fresh builder is made on each call, so no message, button or cancel setting carries
        // over between ids.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch(id) { 
        case 10: 
        	builder.setMessage("Hi! Would you be so kind as to take 15 seconds to rate my app in the Google Play Store?\nIt would really, really, really (REALLY) help out!\nWell, that's all; enjoy the app! Thanks for listenning.");
    		// A cancelable dialog can be dismissed with back without pressing either button, in
    		// which case neither listener runs.
    		builder.setCancelable(true);
    		builder.setPositiveButton("OK, take me there NOW!", new OpenStoreListener(this));
    		builder.setNegativeButton("Never.", new SetWallpaperDialogNoOpListener(this));
    		return builder.create();
        case 20:
        	builder.setMessage("Hi! Thanks for buying the full version. Hope everything goes well. If you have a problem, or a question, please don't hesitate to contact me via the play store email link!\n\nQUICK TIPS:\n-There are no exit buttons. Anywhere. Use the back button on your device to safely exit any screen.\n-Make sure \"Clock Studio Live Wallpaper+\" is set as your wallpaper before proceding with the configuration.\n-Most on-screen items in this app are scrollable... When in doubt, give it a swipe!\n\nAnyways, that's all, have fun.");
    		// Not cancelable, so the only way out is the single button, and its listener runs each
    		// time this dialog closes.
    		builder.setCancelable(false);
    		builder.setPositiveButton("All right then", new SetWallpaperCancelListener(this));
    		return builder.create();
        
        case 50:
        	builder.setMessage("Hypno Clock must now optimize all graphic resources for your device.\n\n(This will only occur once.)\n\nPlease make sure Hypno Clock is NOT set as your wallpaper before continuing");
    		builder.setCancelable(true);
    		// Ids 50 and 100 share this confirm listener and differ only in text and in their
    		// negative button.
    		builder.setPositiveButton("Continue", new SetWallpaperConfirmListener(this));
    		builder.setNegativeButton("Change wallpaper", new WallpaperChooserListener(this));
    		return builder.create();
        case 60:
        	builder.setMessage("Hypno Clock has a new OpenGL engine and is now compatible with HARDWARE ACCELERATION!\n\nBecause some phones are not equipped with a graphic processessing unit, Hypno Clock gives you the choice of whether or not you want to use this new feature. Clicking on the \"Android Set Wallpaper Screen\" menu entry will prompt you to choose one or the other.\nGo ahead and try them both, decide for yourself which is better for your device.");
    		builder.setCancelable(false);
    		builder.setPositiveButton("Continue", new SetWallpaperDismissListener(this));
    		return builder.create();
        case 70:
        	builder.setMessage("Two versions of the \"engine\" running Hypno Clock are now available on your device.\n- The new hardware accelerated OpenGL based engine\n- The latest release of the original CPU powered engine (Compatibility)\n\nWhich wallpaper do you want to use?\n(For older devices, you may have to manualy select either \"[COMPATIBILITY]Hypno Clock\" or \"Hypno Clock\" from your list of live wallpapers)\n\nRECOMMENDED CHOICE:\nHardware Accelerated!");
    		// Only one button is offered and back is blocked, so this dialog can only end through
    		// SetWallpaperOptionListener.
    		builder.setCancelable(false);
    		builder.setPositiveButton("Hardware Accelerated", new SetWallpaperOptionListener(this));
    		return builder.create();
        case 100:
    		builder.setMessage("A new texture fabrication engine has been implemented in Hypno Clock!\nIt is RECOMMENDED, although not necessary, to re-run the texture optimization activity.\nOn some devices, it may be required to switch wallpapers (to anything other than Hypno Clock) before running the optimizer.");
    		builder.setCancelable(true);
    		builder.setPositiveButton("Run it now", new SetWallpaperConfirmListener(this));
    		builder.setNegativeButton("Later", new SetWallpaperDialogNoOpListener(this));
    		return builder.create();
    		
        }
        return super.onCreateDialog(id);
	}
}
