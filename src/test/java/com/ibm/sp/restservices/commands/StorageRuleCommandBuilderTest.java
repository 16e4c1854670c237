/*
 * Checks that a storage rule read from JSON turns into the right server command text, and that bad
 * input is refused. The command helper collects the JSON's field names as parameters, reads the
 * rule, fills it with StorageRule.fill using those parameters, and passes the result to
 * StorageRuleCommandBuilder. Other tests check that an unknown JSON field throws IOException, and
 * that each builder refuses a command type that belongs to the other builder.
 */
package com.ibm.sp.restservices.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.sp.restservices.natives.SCNatives;
import com.ibm.sp.restservices.tiering.resources.StorageRule;
import com.ibm.sp.restservices.tiering.resources.SubRule;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class StorageRuleCommandBuilderTest {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * With allParameters true the builder gets every StorageRuleCommandParameter, so the command
	 * also names parameters the JSON never set, and their values come from the filled rule; with
	 * false only the JSON's own fields are sent.
	 */
	private static String command(String server, CommandType type, String json, boolean allParameters) throws Exception {
		Set<StorageRuleCommandParameter> parameters = StorageRule.getFields(json, MAPPER);
		StorageRule rule = StorageRule.fill(StorageRule.getStorageRule(json, MAPPER), parameters);
		return StorageRuleCommandBuilder.generateFullCommand(server, type,
				allParameters ? EnumSet.allOf(StorageRuleCommandParameter.class) : parameters, rule);
	}

	@Test
	void defineGetsItsDefaults() throws Exception {
		String json = "{\"name\":\"tier1\",\"targetStoragePool\":\"CLOUD\",\"sourceStoragePools\":[\"A\",\"B\"],"
				+ "\"ruleActionType\":8,\"tierDelay\":10}";
		// The local server name adds no "SERVER: " prefix, so the text starts at DEFINE; names
		// come out upper-cased (tier1 becomes TIER1), and STARTTIME is matched by pattern, so any
		// hh:mm:ss time passes.
		String command = command(SCNatives.tieringNativeGetServerName(), CommandType.STGRULE_DEFINE, json, true);
		assertTrue(command.matches("DEFINE STGRULE TIER1 CLOUD SRCPOOL=A,B ACTIONTYPE=TIER PCTUNUSED=70 MAXPROCESS=8"
				+ " TIERDELAY=10 DURATION=NOLIMIT STARTTIME=\\d\\d:\\d\\d:\\d\\d ACTIVE=YES DESCRIPTION=\"\" WAIT=NO"), command);
	}

	@Test
	void commandForAnotherServerIsRoutedToIt() throws Exception {
		// REMOTE is not the local server, so the command gets the "REMOTE: " prefix; only the
		// JSON's three fields are passed, so just DURATION and ACTIVE follow the name, and false
		// shows as NO.
		String json = "{\"name\":\"tier1\",\"duration\":60,\"active\":false}";
		assertEquals("REMOTE: UPDATE STGRULE TIER1 DURATION=60 ACTIVE=NO",
				command("REMOTE", CommandType.STGRULE_UPDATE, json, false));
	}

	@Test
	void unknownFieldIsRefused() {
		// Both rule kinds throw IOException for a JSON field, here color, that matches no
		// parameter.
		assertThrows(IOException.class, () -> StorageRule.getFields("{\"name\":\"tier1\",\"color\":\"red\"}", MAPPER));
		assertThrows(IOException.class, () -> SubRule.getFields("{\"storageRuleName\":\"tier1\",\"color\":\"red\"}", MAPPER));
	}

	@Test
	void commandTypeOfTheOtherBuilderIsRefused() {
		// The rule and parameter set are empty, so the exception comes from the command type
		// alone.
		assertThrows(InvalidCommandTypeException.class,
				() -> StorageRuleCommandBuilder.generateFullCommand("REMOTE", CommandType.SUBRULE_DEFINE, EnumSet.noneOf(StorageRuleCommandParameter.class), new StorageRule()));
		assertThrows(InvalidCommandTypeException.class,
				() -> SubRuleCommandBuilder.generateFullCommand("REMOTE", CommandType.STGRULE_START, EnumSet.noneOf(SubRuleCommandParameter.class), new SubRule()));
	}
}
