/*
 * Tracks activities in two maps keyed by class name, one for stacked and one for running
 * instances, and starts activities with flags chosen from that state. Activities register and
 * unregister themselves through the add and remove methods. Because keys are class names, each map
 * holds at most one instance per class, and a later add replaces an earlier one. Every
 * startActivity overload funnels into the six-argument form, with defaults of no forced new
 * instance, no extras and the ltr_enter and rtl_exit animations.
 */
package com.melribex.ras.view.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melribex.ras.R;

import java.util.HashMap;
import java.util.Map;

public class ActivityManager {
	private final Context applicationContext;
	private final android.app.ActivityManager activityManager;
	private final PackageManager packageManager;
	private final Map<String, Activity> stackActivities;
	private final Map<String, Activity> runningActivities;
	
	public ActivityManager(Context applicationContext) {
		this.applicationContext = applicationContext;
		this.activityManager = (android.app.ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
		this.packageManager = applicationContext.getPackageManager();
		this.stackActivities = new HashMap<String, Activity>();
		this.runningActivities = new HashMap<String, Activity>();
	}
	
	public void addRunning(Activity activity) {
		runningActivities.put(activity.getClass().getName(), activity);
	}
	
	public void addToStack(Activity activity) {
		stackActivities.put(activity.getClass().getName(), activity);
	}
	
	/**
	 * Finishes every stacked activity but leaves the map unchanged; entries go away only through
	 * removeFromStack.
	 */
	public void finishAll() {
		for (Activity activity : stackActivities.values()) {
			activity.finish();
		}
	}
	
	public String getAppPackageName() {
		return applicationContext.getPackageName();
	}
	
	/**
	 * True only while an instance of that exact class is registered through addRunning and not yet
	 * removed.
	 */
	public <T extends Activity> boolean isRunning(Class<T> activityClass) {
		return getRunning(activityClass) != null;
	}
	
	public <T extends Activity> Activity getRunning(Class<T> clazz) {
		return runningActivities.get(clazz.getName());
	}
	
	public void removeFromStack(Activity activity) {
		stackActivities.remove(activity.getClass().getName());
	}
	
	public void removeRunning(Activity activity) {
		runningActivities.remove(activity.getClass().getName());
	}
	
	public <T extends Activity> void startActivity(Context context, Class<T> clazz) {
		startActivity(context, clazz, false, null);
	}
	
	public <T extends Activity> void startActivity(Context context, Class<T> clazz, Bundle extras) {
		startActivity(context, clazz, false, extras);
	}
	
	public <T extends Activity> void startActivity(Context context, Class<T> clazz, boolean forceNew, Bundle extras) {
		startActivity(context, clazz, forceNew, extras, R.anim.ltr_enter, R.anim.rtl_exit);
	}
	
	public <T extends Activity> void startActivity(Context context, Class<T> clazz, boolean forceNew, Bundle extras, int enterAnimRKid, int exitAnimRKid) {
		Intent intent = new Intent(context, clazz);
		
		if (!forceNew && isStacked(clazz)) { // reuse the stacked instance unless a new one is requested
			// REORDER_TO_FRONT brings the existing instance forward instead of creating another;
			// for example, starting ReportingActivity while one is stacked shows the stacked one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		
		if (extras != null) {
			intent.putExtras(extras);
		}
		
		// From an Activity, the start goes through startActivityForResult with request code 0 and
		// the given transition animations; other contexts get a plain start with no custom
		// animation.
		if (!(context instanceof Activity)) {
			// Starting from a non-Activity context requires NEW_TASK, added to any reorder flag set
			// above.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			((Activity) context).startActivityForResult(intent, 0);
			((Activity) context).overridePendingTransition(enterAnimRKid, exitAnimRKid);
		}
	}
	
	public <T extends Activity> boolean isStacked(Class<T> activityClass) {
		return getFromStack(activityClass) != null;
	}
	
	public <T extends Activity> Activity getFromStack(Class<T> clazz) {
		return stackActivities.get(clazz.getName());
	}
}
