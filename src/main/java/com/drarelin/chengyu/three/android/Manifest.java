/*
 * Holds permission name strings as constants; the field named android joins a prefix with this
 * application's package id.
 */
package com.drarelin.chengyu.three.android;

public final class Manifest {
	 public static final class permission {
	    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

		public static final String android = "getui.permission.GetuiService."
				+ "com.drarelin.chengyu.three.android";

		public static final String READ_LOGS = "android.permission.READ_LOGS";
	    
	}
}
