/*
 * Checks the command text built for subrules, including an update whose member list is too long
 * for one command. The commands helper reads the JSON's fields and the subrule, prepares its
 * member lists once, and then calls generateFullCommand again while anyAddOrRemoveItems still
 * reports members. A define gives exactly one command; the update must be split into several.
 */
package com.ibm.sp.restservices.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.sp.restservices.natives.SCNatives;
import com.ibm.sp.restservices.tiering.resources.SubRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class SubRuleCommandBuilderTest {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private static List<String> commands(String server, CommandType type, String json) throws Exception {
		Set<SubRuleCommandParameter> parameters = SubRule.getFields(json, MAPPER);
		SubRule subRule = SubRule.getSubRule(json, MAPPER);
		// Runs once, before any command is built; after that, the loop's anyAddOrRemoveItems check
		// decides whether another command is needed.
		subRule.initAddmembersRemoveMembers();
		List<String> commands = new ArrayList<String>();
		// Because this is a do-while, a command with no members to add or remove still yields
		// exactly one command.
		do {
			commands.add(SubRuleCommandBuilder.generateFullCommand(server, type, parameters, subRule));
		} while (subRule.anyAddOrRemoveItems());
		return commands;
	}

	@Test
	void defineBuildsOneCommand() throws Exception {
		String json = "{\"storageRuleName\":\"tier1\",\"subRuleName\":\"sub1\",\"ruleActionType\":7,\"tierDelay\":5}";
		List<String> commands = commands(SCNatives.tieringNativeGetServerName(), CommandType.SUBRULE_DEFINE, json);
		// ruleActionType 7 comes out as ACTIONTYPE=NOTIERING, and the local server name adds no
		// prefix.
		assertEquals("[DEFINE SUBRULE TIER1 SUB1 ACTIONTYPE=NOTIERING TIERDELAY=5]", commands.toString());
	}

	@Test
	void updateSendsEveryMemberInCommandsUnderTheMaximumLength() throws Exception {
		StringBuilder members = new StringBuilder();
		List<String> expected = new ArrayList<String>();
		// Each of the 300 passes adds one node by name and one by fsid, so 600 members; expected
		// holds the node name for plain members and the fsid number for fsid members.
		for (int i = 0; i < 300; i++) {
			members.append(String.format("{\"node\":\"NODE%04d\"},{\"node\":\"FSIDNODE\",\"fsid\":\"%d\"},", i, 1000 + i));
			expected.add(String.format("NODE%04d", i));
			expected.add(Integer.toString(1000 + i));
		}
		members.append("{\"node\":\"NAMENODE\",\"filespace\":\"/home\"},{\"node\":\"NAMENODE\",\"filespace\":\"/data\"}");
		expected.add("/home");
		expected.add("/data");
		String json = "{\"storageRuleName\":\"tier1\",\"subRuleName\":\"sub1\",\"addMembers\":[" + members
				+ "],\"removeMembers\":[{\"node\":\"OLDNODE\"}]}";
		expected.add("OLDNODE");

		List<String> commands = commands("REMOTE", CommandType.SUBRULE_UPDATE, json);
		List<String> sent = new ArrayList<String>();
		// Collects the comma-separated values after every NODE= and FILESPACE= in all commands and
		// strips quotes, so a member counts as sent whichever command and quoting carried it.
		Matcher matcher = Pattern.compile("(?:NODE|FILESPACE)=(\\S+)").matcher(String.join(" ", commands));
		while (matcher.find()) {
			for (String value : matcher.group(1).split(",")) {
				sent.add(value.replace("\"", ""));
			}
		}
		// At least seven commands shows the 600-plus members were split; every piece must keep the
		// routed prefix and stay under MAX_COMMAND_LEN.
		assertTrue(commands.size() >= 7, commands.toString());
		for (String command : commands) {
			assertTrue(command.startsWith("REMOTE: UPDATE SUBRULE TIER1 SUB1 "), command);
			assertTrue(command.length() < SubRuleCommandBuilder.MAX_COMMAND_LEN, command);
		}
		// containsAll only checks that each expected value was sent somewhere; order and
		// duplicates are not checked.
		assertTrue(sent.containsAll(expected), sent.toString());
	}
}
