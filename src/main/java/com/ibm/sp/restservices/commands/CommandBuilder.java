package com.ibm.sp.restservices.commands;

/**
 * Base of the server command builders: the subclass starts the command text in builder and appends
 * its parameters through withParameter.
 *
 * @param <B> the builder type, returned by withParameter for chaining
 * @param <P> the parameter enumeration the builder takes
 */
public abstract class CommandBuilder<B extends CommandBuilder<B, P>, P> {

	protected StringBuilder builder;

	public abstract B withParameter(P parameter, String value);

	public abstract B withParameter(P parameter, int value);

	public abstract B withParameter(P parameter, boolean value);

	/**
	 * @return YES for true, NO for false, as the server's commands take them
	 */
	protected String yesOrNo(boolean value) {
		return value ? "YES" : "NO";
	}

	/**
	 * Routes the command to another server by putting its name in front, as "SERVER: COMMAND".
	 * Parameters appended later still go to the end of the command.
	 */
	public void routeTo(String server) {
		builder.insert(0, server + ": ");
	}

	/**
	 * @return the command text built so far
	 */
	public String build() {
		return builder.toString();
	}
}
