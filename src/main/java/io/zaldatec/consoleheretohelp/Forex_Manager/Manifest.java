/*
 * Exposes one permission name string through nested static constants.
 */
package io.zaldatec.consoleheretohelp.Forex_Manager;

public final class Manifest {
	public static final class permission {
		/**
		 * A compile-time constant, so compiled references inline this exact value.
		 */
		public static final String C2D_MESSAGE="io.zaldatec.sampleuser.Forex_Manager.permission.C2D_MESSAGE";
	}
}
