package com.valvavex.nxz2017.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, so that a logout can close them all.
 */
public class MyActivityManager {

	private static final MyActivityManager INSTANCE = new MyActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static MyActivityManager getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Closes every open screen of the given class. */
	public void killActivity(Class<?> cls) {
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (a.getClass().equals(cls)) {
				a.finish();
			}
		}
	}

	public static void killAllActivity() {
		for (Activity a : new ArrayList<Activity>(INSTANCE.activities)) {
			a.finish();
		}
		INSTANCE.activities.clear();
	}
}
