/*
 * Stand-in for the maker's logging library, which no registry serves. It hands every call on to
 * java.util.logging, with a logger named for the caller's class.
 */
package com.tivoli.dsm.cloud.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

	/**
	 * Logs the entry into a method, at FINER.
	 * @param obj the caller, or its Class in a static method
	 * @param method the method's name
	 */
	public static void entry(Object obj, String method) {
		log(obj, Level.FINER, method, "ENTRY");
	}

	/**
	 * Logs the exit from a method, at FINER.
	 * @param obj the caller, or its Class in a static method
	 * @param method the method's name
	 */
	public static void exit(Object obj, String method) {
		log(obj, Level.FINER, method, "RETURN");
	}

	/**
	 * Logs a message from within a method, at FINE.
	 * @param obj the caller, or its Class in a static method
	 * @param method the method's name
	 * @param message the text to log
	 */
	public static void trace(Object obj, String method, String message) {
		log(obj, Level.FINE, method, message);
	}

	private static void log(Object obj, Level level, String method, String message) {
		Class<?> type = obj instanceof Class ? (Class<?>) obj : obj.getClass();
		Logger.getLogger(type.getName()).logp(level, type.getName(), method, message);
	}
}
