/*
 * Command kinds the builders accept; both builders shown reject TEST.
 */
package com.ibm.sp.restservices.commands;

public enum CommandType {
	STGRULE_DEFINE, 
	STGRULE_UPDATE,
	STGRULE_DELETE, 
	SUBRULE_DEFINE,
	SUBRULE_UPDATE,
	SUBRULE_DELETE, 
	STGRULE_START,
	TEST, 
}
