/*
 * Static helpers that read device details: Google account email, a display name, the SDK codename,
 * screen metrics, locale and the mobile network codes. The AccountManager and DisplayMetrics are
 * fetched from the first Context passed in and kept in static fields. Later calls reuse those
 * objects whatever Context they are given. The class cannot be instantiated.
 */
package cl.valrazo.device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cl.valrazo.string.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceUtils {
	
	/**
	 * Constants follow API level order, and getCodename fills them from Build.VERSION_CODES.
	 */
	public static enum Codenames {
		BASE, 				// 1
		BASE_1,				// 2
		CUPCAKE,			// 3
		DONUT,				// 4
		ECLAIR,				// 5
		ECLAIR_MR1,			// 6
		ECLAIR_MR2, 		// 7
		FROYO, 				// 8
		GINGERBREAD, 		// 9
		GINGERBREAD_MR1, 	// 10
		HONEYCOMB, 			// 11
		HONEYCOMB_MR1, 		// 12
		HONEYCOMB_MR2, 		// 13
		ICE_CREAM_SANDWICH, // 14
		ICE_CREAM_SANDWICH_MR1, // 15
		JELLY_BEAN,			// 16
		JELLY_BEAN_MR1,		// 17
		JELLY_BEAN_MR2,		// 18
		KITKAT				// 19
	};
	
	/**
	 * Read once from the first Context and shared by all three screen methods.
	 */
	private static DisplayMetrics metrics;
	
	private static AccountManager accountManager;
	
	private static final String GOOGLE_TYPE = "com.google";

	
	private DeviceUtils() { }

	
	/**
	 * Returns the first account of the "com.google" type, or null when the device has none.
	 */
	private static Account getAccount(Context ctx) {
		if (accountManager == null) accountManager = AccountManager.get(ctx);
		Account[] accounts = accountManager.getAccountsByType(GOOGLE_TYPE);
		return accounts.length > 0 ? accounts[0] : null;
	}
	
	
	/**
	 * The account name is returned as the email, and null when no such account exists.
	 */
	public static String getEmail(Context ctx) {
		Account account = getAccount(ctx);
		return account != null ? account.name : null;
	}
	
	/**
	 * The prefix test is case-sensitive; for manufacturer "LGE" and model "Nexus 5" the result is
	 * capitalize("LGE") followed by " Nexus 5".
	 */
	public static String getDeviceName() {
	  	String manufacturer = Build.MANUFACTURER;
	  	String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			// El fabricante es parte del modelo
			return StringUtils.capitalize(model);
		} else {
			// El fabricante no es parte del modelo
			return StringUtils.capitalize(manufacturer) + " " + model;
		}
	}
	
	/**
	 * Any SDK level with no case here, such as one above KITKAT, returns null.
	 */
	public static Codenames getCodename() {
		final int version = Build.VERSION.SDK_INT;
		Codenames deviceCodename = null;
		switch (version) {
		case Build.VERSION_CODES.BASE:
			deviceCodename = Codenames.BASE;
			break;
		case Build.VERSION_CODES.BASE_1_1:
			deviceCodename = Codenames.BASE_1;
			break;
		case Build.VERSION_CODES.CUPCAKE:
			deviceCodename = Codenames.CUPCAKE;
			break;
		case Build.VERSION_CODES.DONUT:
			deviceCodename = Codenames.DONUT;
			break;
		case Build.VERSION_CODES.ECLAIR:
			deviceCodename = Codenames.ECLAIR;
			break;
		// From here on the enum name is one step ahead of the platform name: ECLAIR_0_1 maps to
		// ECLAIR_MR1 and ECLAIR_MR1 to ECLAIR_MR2.
		case Build.VERSION_CODES.ECLAIR_0_1:
			deviceCodename = Codenames.ECLAIR_MR1;
			break;
		case Build.VERSION_CODES.ECLAIR_MR1:
			deviceCodename = Codenames.ECLAIR_MR2;
			break;
		case Build.VERSION_CODES.FROYO:
			deviceCodename = Codenames.FROYO;
			break;
		case Build.VERSION_CODES.GINGERBREAD:
			deviceCodename = Codenames.GINGERBREAD;
			break;
		case Build.VERSION_CODES.GINGERBREAD_MR1:
			deviceCodename = Codenames.GINGERBREAD_MR1;
			break;
		case Build.VERSION_CODES.HONEYCOMB:
			deviceCodename = Codenames.HONEYCOMB;
			break;
		case Build.VERSION_CODES.HONEYCOMB_MR1:
			deviceCodename = Codenames.HONEYCOMB_MR1;
			break;
		case Build.VERSION_CODES.HONEYCOMB_MR2:
			deviceCodename = Codenames.HONEYCOMB_MR2;
			break;
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
			deviceCodename = Codenames.ICE_CREAM_SANDWICH;
			break;
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
			deviceCodename = Codenames.ICE_CREAM_SANDWICH_MR1;
			break;
		case Build.VERSION_CODES.JELLY_BEAN:
			deviceCodename = Codenames.JELLY_BEAN;
			break;
		case Build.VERSION_CODES.JELLY_BEAN_MR1:
			deviceCodename = Codenames.JELLY_BEAN_MR1;
			break;
		case Build.VERSION_CODES.JELLY_BEAN_MR2:
			deviceCodename = Codenames.JELLY_BEAN_MR2;
			break;
		case Build.VERSION_CODES.KITKAT:
			deviceCodename = Codenames.KITKAT;
			break;
		}
		return deviceCodename;
	}
	
	public static int getScreenDensityDpi(Context ctx){
		if (metrics == null) metrics = ctx.getResources().getDisplayMetrics();
		return metrics.densityDpi;
	}
	
	public static float getScreenDensity(Context ctx){
		if (metrics == null) metrics = ctx.getResources().getDisplayMetrics();
		return metrics.density;
	}
	
	public static int[] getScreenDimensions(Context ctx) {
		if (metrics == null) metrics = ctx.getResources().getDisplayMetrics();
		// A new two-element array each call: index 0 is the width and index 1 the height, in
		// pixels.
		return new int[] {metrics.widthPixels, metrics.heightPixels};
	}
 	
	public static Locale getCurrentLocale(Context ctx) {
		return ctx.getResources().getConfiguration().locale;
	}
	
	/**
	 * Returns null unless the operator string has more than three characters.
	 */
	public static Map<String, Integer> getMccMnc(Context ctx) {
		TelephonyManager tel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tel.getNetworkOperator();
        Map<String, Integer> response = null;
		// Sin red registrada el operador puede venir vacio
		if (networkOperator != null && networkOperator.length() > 3) {
			response = new HashMap<String, Integer>(2);
		    // The first three digits are the MCC and the rest the MNC, so "73001" gives mcc 730
		    // and mnc 1, losing the leading zero; non-digit text would throw
		    // NumberFormatException.
		    int mcc = Integer.parseInt(networkOperator.substring(0, 3));
		    int mnc = Integer.parseInt(networkOperator.substring(3));
		    response.put("mcc", Integer.valueOf(mcc));
		    response.put("mnc", Integer.valueOf(mnc));
		}
		return response;
	}
	
}
