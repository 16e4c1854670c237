package com.ibm.sp.restservices.commands;

/**
 * Thrown by a command builder for a command type it does not build.
 */
public class InvalidCommandTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidCommandTypeException(String message) {
		super(message);
	}
}
