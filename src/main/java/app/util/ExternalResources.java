/*
 * Reads a string resource of the calling app's own package in a chosen language and country, by
 * loading that package's Resources through PackageManager and switching their configuration locale
 * before the lookup.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import logging.Logger;

public class ExternalResources {

	/**
	 * Returns null, after logging, when the package is not found; the locale is written into the
	 * Resources object in place.
	 */
	private static Resources getAppResources(PackageManager pm, String appName, Locale locale) {
		Resources resources = null;
		try {
			resources = pm.getResourcesForApplication(appName);
			setResourcesLocale(resources, locale);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn("jdoe get application resource %s", e);
		}
		return resources;
	}

	public static String getStringFromApp(Context context, int resId, String language, String country) {
		Context pngContext = context.getApplicationContext();
		PackageManager pm = pngContext.getPackageManager();
		Locale locale = new Locale(language, country);
		Resources resources = getAppResources(pm, context.getPackageName(), locale);
		// A missing package and any failure reading resId both give an empty string,
		// indistinguishable from an empty resource.
		if (resources == null) {
			return "";
		}
		try {
			return resources.getString(resId);
		} catch (Exception e) {
			return "";
		}
	}

	private static void setResourcesLocale(Resources resources, Locale locale) {
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, null);
	}
}
