/*
 * Holds the package name that menu startup stores for resource lookups.
 */
package com.zaltetec.mahedi.Utils;

public class AppInfo {
	public static String packageName; 
}
