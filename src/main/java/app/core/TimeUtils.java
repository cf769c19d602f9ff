/*
 * Converts milliseconds to whole seconds. Division truncates toward zero.
 */
package app.core;

public abstract class TimeUtils {

	public static int toSeconds( int milliseconds ){
		if ( milliseconds == -1 ){
			// 0xFFFFffff is -1 as an int, so an input of -1 comes back as -1. Other values are
			// divided, so 1999 gives 1.
			return 0xFFFFffff;
		}
		return milliseconds / 1000;
	}

}
