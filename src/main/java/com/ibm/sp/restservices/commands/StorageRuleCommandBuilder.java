/*
 * Builds a storage-rule administrative command string from a StorageRule. The constructor writes
 * the verb for the command type, and each withParameter call appends one formatted clause from the
 * StorageRuleCommandParameter format strings, so the text is built in call order.
 * generateFullCommand drives this: it walks the requested parameter set, reads each matching value
 * off the rule, routes the command when the target server is not the local one, and returns the
 * built string.
 */
package com.ibm.sp.restservices.commands;

import com.ibm.sp.restservices.natives.SCNatives;
import com.ibm.sp.restservices.tiering.resources.StoragePool;
import com.ibm.sp.restservices.tiering.resources.StorageRule;

import java.text.SimpleDateFormat;
import java.util.Set;
import java.util.stream.Collectors;

public class StorageRuleCommandBuilder extends CommandBuilder<StorageRuleCommandBuilder, StorageRuleCommandParameter> {

	private static final String DEFINE_STGRULE_COMMAND = "DEFINE STGRULE";
	private static final String UPDATE_STGRULE_COMMAND = "UPDATE STGRULE";
	private static final String DELETE_STGRULE_COMMAND = "DELETE STGRULE";
	private static final String START_STGRULE_COMMAND = "START STGRULE";

	/**
	 * Only the four STGRULE types are valid here; subrule types and TEST throw, so a builder
	 * always starts with a verb.
	 */
	public StorageRuleCommandBuilder(CommandType commandType) throws InvalidCommandTypeException {
		builder = new StringBuilder();
		switch (commandType) {
			case STGRULE_DEFINE:
				builder.append(DEFINE_STGRULE_COMMAND);
				break;
			case STGRULE_UPDATE:
				builder.append(UPDATE_STGRULE_COMMAND);
				break;
			case STGRULE_DELETE:
				builder.append(DELETE_STGRULE_COMMAND);
				break;
			case STGRULE_START:
				builder.append(START_STGRULE_COMMAND);
				break;
			default:
				throw new InvalidCommandTypeException("Invalid command type: " + commandType);
		}
	}

	@Override
	public StorageRuleCommandBuilder withParameter(StorageRuleCommandParameter parameter, String value) {
		builder.append(String.format(parameter.getFormat(), value));
		return this;
	}

	@Override
	public StorageRuleCommandBuilder withParameter(StorageRuleCommandParameter parameter, int value) {
		builder.append(String.format(parameter.getFormat(), value));
		return this;
	}

	@Override
	public StorageRuleCommandBuilder withParameter(StorageRuleCommandParameter parameter, boolean value) {
		// Booleans go through yesOrNo before formatting, so ACTIVE and WAIT receive its string
		// form rather than Java's true/false.
		builder.append(String.format(parameter.getFormat(), yesOrNo(value)));
		return this;
	}

	/**
	 * Clauses appear in the iteration order of the parameters set. NAME and TARGET_STORAGE_POOL
	 * have no keyword (" %s"), so their position in that order decides how the command reads. For
	 * example, an ordered set of NAME, TARGET_STORAGE_POOL and MAX_PROCESS with a rule named r1,
	 * target pool p2 and 4 processes gives "DEFINE STGRULE r1 p2 MAXPROCESS=4".
	 */
	public static String generateFullCommand(String server, CommandType type, Set<StorageRuleCommandParameter> parameters, StorageRule rule)
			throws InvalidCommandTypeException {
		StorageRuleCommandBuilder builder = new StorageRuleCommandBuilder(type);
		for (StorageRuleCommandParameter parameter : parameters) {
			switch (parameter) {
				case NAME:
					builder.withParameter(StorageRuleCommandParameter.NAME, rule.getName());
					break;
				case TARGET_STORAGE_POOL:
					builder.withParameter(StorageRuleCommandParameter.TARGET_STORAGE_POOL, rule.getTargetStoragePool().getName());
					break;
				case SOURCE_STORAGE_POOLS:
					builder.withParameter(StorageRuleCommandParameter.SOURCE_STORAGE_POOLS,
							rule.getSourceStoragePools().stream().map(StoragePool::toString).collect(Collectors.joining(",")));
					break;
				case RULE_ACTION_TYPE:
					// The action type is sent as the enum constant name.
					builder.withParameter(StorageRuleCommandParameter.RULE_ACTION_TYPE, rule.getRuleActionType().name());
					break;
				case MAX_PROCESS:
					builder.withParameter(StorageRuleCommandParameter.MAX_PROCESS, rule.getMaxProcess());
					break;
				case TIER_DELAY:
					builder.withParameter(StorageRuleCommandParameter.TIER_DELAY, rule.getTierDelay());
					break;
				case DURATION:
					/*
					 * "NOLIMIT" is used if duration is 0
					 */
					if (rule.getDuration() == 0) {
						builder.withParameter(StorageRuleCommandParameter.DURATION, "NOLIMIT");
					} else {
						// Duration is formatted to text first because the DURATION format is %s,
						// which also has to hold "NOLIMIT".
						builder.withParameter(StorageRuleCommandParameter.DURATION, Integer.toString(rule.getDuration()));
					}
					break;
				case START_TIME:
					// Only the time of day is sent, with a 24-hour clock, so 2:05:09 PM becomes
					// "14:05:09"; the date part of startTime is dropped.
					builder.withParameter(StorageRuleCommandParameter.START_TIME, new SimpleDateFormat("HH:mm:ss").format(rule.getStartTime()));
					break;
				case ACTIVE:
					builder.withParameter(StorageRuleCommandParameter.ACTIVE, rule.isActive());
					break;
				case DESCRIPTION:
					builder.withParameter(StorageRuleCommandParameter.DESCRIPTION, rule.getDescription());
					break;
				case PCT_UNUSED:
					builder.withParameter(StorageRuleCommandParameter.PCT_UNUSED, rule.getPctUnused());
					break;
				case WAIT:
					builder.withParameter(StorageRuleCommandParameter.WAIT, rule.isWait());
					break;
				default:
					break;
			}
		}

		// Routing is added only when the requested server differs from the local server name, and
		// after all parameter clauses have been appended.
		if (!SCNatives.tieringNativeGetServerName().equals(server)) {
			builder.routeTo(server);
		}
		return builder.build();
	}
}
