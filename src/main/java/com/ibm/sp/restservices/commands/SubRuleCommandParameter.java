/*
 * Maps each subrule command parameter to a clause format and a lookup text. SubRuleCommandBuilder
 * formats values through getFormat; getParameter resolves a case-insensitive text back to a
 * constant.
 */
package com.ibm.sp.restservices.commands;

public enum SubRuleCommandParameter {
	STORAGERULENAME(" %s", "STORAGERULENAME"),
	SUBRULENAME(" %s", "SUBRULENAME"),
	NODENAME(" %s", "NODENAME"),
	RULEACTIONTYPE(" ACTIONTYPE=%s", "RULEACTIONTYPE"),
	TIERDELAY(" TIERDELAY=%d", "TIERDELAY"),
	ADDNODE(" ADDNODE=%s", "ADDNODE"),
	REMNODE(" REMNODE=%s", "REMNODE"),
	/**
	 * Filespace formats quote the value so names with spaces stay a single token.
	 */
	FILESPACE(" FILESPACE=\"%s\"", "FILESPACE"),
	ADDFILESPACE(" ADDFILESPACE=\"%s\"", "ADDFILESPACE"),
	REMFILESPACE(" REMFILESPACE=\"%s\"", "REMFILESPACE"),
	NAMETYPE(" NAMETYPE=%s", "NAMETYPE"),
	CODETYPE(" CODETYPE=%s", "CODETYPE"),
	/**
	 * These three have empty formats, so formatting them through a builder appends nothing.
	 */
	CLIENTS("", "CLIENTS"),
	ADDMEMBERS("", "ADDMEMBERS"),
	REMOVEMEMBERS("", "REMOVEMEMBERS"),
	TARGETSTORAGEPOOL(" TARGETSTGPOOL=%s", "TARGETSTORAGEPOOL");
	
	private String format;
	private String text;

	
	private SubRuleCommandParameter(String format, String text) {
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
	 * The input is upper-cased before matching against the texts; unmatched input returns null,
	 * and null input throws NullPointerException.
	 */
	public static SubRuleCommandParameter getParameter(String byString) {
		for (SubRuleCommandParameter parameter : values()) {
			if (parameter.getText().equals(byString.toUpperCase())) {
				return parameter;
			}
		}
		return null;
	}
}
