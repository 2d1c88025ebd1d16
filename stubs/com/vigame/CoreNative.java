package com.vigame;

/**
 * Stand-in for the host game SDK's native core: init has no engine to start here.
 */
public class CoreNative {
	public static void init() {
	}
}
