/*
 * Maps each storage-rule command parameter to a format string for its clause and to a lookup text.
 * The builder formats values through the format; getParameter resolves a text back to a constant.
 */
package com.ibm.sp.restservices.commands;

public enum StorageRuleCommandParameter {
	NAME(" %s", "NAME"),
	TARGET_STORAGE_POOL(" %s", "TARGETSTORAGEPOOL"),
	/**
	 * Format strings start with a space so clauses can be appended directly after the verb or the
	 * previous clause.
	 */
	SOURCE_STORAGE_POOLS(" SRCPOOL=%s", "SOURCESTORAGEPOOLS"),
	RULE_ACTION_TYPE(" ACTIONTYPE=%s", "RULEACTIONTYPE"),
	PCT_UNUSED(" PCTUNUSED=%d", "PCTUNUSED"),
	MAX_PROCESS(" MAXPROCESS=%d", "MAXPROCESS"),
	TIER_DELAY(" TIERDELAY=%d", "TIERDELAY"),
	DURATION(" DURATION=%s", "DURATION"),
	START_TIME(" STARTTIME=%s", "STARTTIME"),
	ACTIVE(" ACTIVE=%s", "ACTIVE"),
	DESCRIPTION(" DESCRIPTION=\"%s\"", "DESCRIPTION"),
	WAIT(" WAIT=%s", "WAIT");

	private String format;

	/**
	 * Lookup key used by getParameter; it can differ from the constant name, e.g.
	 * TARGETSTORAGEPOOL for TARGET_STORAGE_POOL.
	 */
	private String text;

	private StorageRuleCommandParameter(String format, String text) {
		this.format = format;
		this.text = text;
	}

	public String getFormat() {
		return format;
	}

	public String getText() {
		return text;
	}

	/**
	 * The input is upper-cased before comparing, so "maxprocess" finds MAX_PROCESS. Returns null
	 * when nothing matches, and a null argument throws NullPointerException.
	 */
	public static StorageRuleCommandParameter getParameter(String byString) {
		for (StorageRuleCommandParameter parameter : values()) {
			if (parameter.getText().equals(byString.toUpperCase())) {
				return parameter;
			}
		}
		return null;
	}
}
