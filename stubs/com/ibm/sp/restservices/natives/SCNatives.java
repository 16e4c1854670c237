/*
 * Stand-in for the storage server's native interface, which can't be had outside the server. The
 * local server's name comes from the system property scnatives.serverName (default SERVER1).
 */
package com.ibm.sp.restservices.natives;

public class SCNatives {

	/**
	 * @return the name of the local storage server
	 */
	public static String tieringNativeGetServerName() {
		return System.getProperty("scnatives.serverName", "SERVER1");
	}
}
