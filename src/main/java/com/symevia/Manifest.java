/*
 * Groups two permission name strings as constants under a nested permission class, for code to
 * reference.
 */
package com.symevia;

/**
 * Intent Permissions
 */
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.symevia.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.symevia.permission.MAPS_RECEIVE";
	}
}
