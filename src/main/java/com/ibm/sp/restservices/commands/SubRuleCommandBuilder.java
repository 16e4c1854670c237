/*
 * Builds subrule administrative commands from a SubRule. generateFullCommand writes the verb, the
 * storage rule name and any requested subrule clauses, and adds routing for a remote server. For
 * updates it then calls the three process methods in a fixed order, removals before additions.
 * Each of those methods moves entries out of the list or map it is given and into the command, and
 * stops before the length limit, so entries that do not fit remain for a later command.
 */
package com.ibm.sp.restservices.commands;

import com.ibm.sp.restservices.natives.SCNatives;
import com.ibm.sp.restservices.tiering.resources.SubRule;
import com.tivoli.dsm.cloud.log.Log;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubRuleCommandBuilder extends CommandBuilder<SubRuleCommandBuilder, SubRuleCommandParameter> {

	private static final String DEFINE_SUBRULE_COMMAND = "DEFINE SUBRULE";
	private static final String UPDATE_SUBRULE_COMMAND = "UPDATE SUBRULE";
	private static final String DELETE_SUBRULE_COMMAND = "DELETE SUBRULE";
	/**
	 * Appending stops once the command would reach this many characters; the limit is checked
	 * before each comma-joined item.
	 */
	public static final int MAX_COMMAND_LEN= 1495;
	 
	
	/**
	 * Only the three SUBRULE types are valid; any other type throws, including STGRULE types.
	 */
	public SubRuleCommandBuilder(CommandType commandType) throws InvalidCommandTypeException {
		builder = new StringBuilder();
		switch (commandType) {
			case SUBRULE_DEFINE:
				builder.append(DEFINE_SUBRULE_COMMAND);
				break;
			case SUBRULE_UPDATE:
				builder.append(UPDATE_SUBRULE_COMMAND);
				break;
			case SUBRULE_DELETE:
				builder.append(DELETE_SUBRULE_COMMAND);
				break;
			default:
				throw new InvalidCommandTypeException("Invalid command type: " + commandType);
		}
	}

	@Override
	public SubRuleCommandBuilder withParameter(SubRuleCommandParameter parameter, String value) {
		builder.append(String.format(parameter.getFormat(), value));
		return this;
	}

	@Override
	public SubRuleCommandBuilder withParameter(SubRuleCommandParameter parameter, int value) {
		builder.append(String.format(parameter.getFormat(), value));
		return this;
	}

	@Override
	public SubRuleCommandBuilder withParameter(SubRuleCommandParameter parameter, boolean value) {
		builder.append(String.format(parameter.getFormat(), yesOrNo(value)));
		return this;
	}
	
	/**
	 * Appends raw text with no format, used for comma-continued lists and unquoted filespace
	 * clauses.
	 */
	public SubRuleCommandBuilder withoutParameter(String appendString) {
		builder.append(appendString);
		return this;
	}
	
	public static String generateFullCommand(String server, CommandType type, Set<SubRuleCommandParameter> parameters, SubRule subRule)
			throws InvalidCommandTypeException {
		final String METHOD="Subrule_generateFullCommand";
		Log.entry(SubRuleCommandBuilder.class, METHOD);
		SubRuleCommandBuilder builder = new SubRuleCommandBuilder(type);
		String returnValue = null;
		boolean appendedToCommand = false;

		// The storage rule name is always written first, whatever the parameter set holds, because
		// the positional clauses follow it.
		builder.withParameter(SubRuleCommandParameter.STORAGERULENAME, subRule.getStorageRuleName());
		if(parameters.contains(SubRuleCommandParameter.SUBRULENAME)) {
			builder.withParameter(SubRuleCommandParameter.SUBRULENAME, subRule.getSubRuleName());
		}
		if(parameters.contains(SubRuleCommandParameter.RULEACTIONTYPE)) {
			builder.withParameter(SubRuleCommandParameter.RULEACTIONTYPE, subRule.getRuleActionType().name());
		}
		if(parameters.contains(SubRuleCommandParameter.TIERDELAY)) {
			builder.withParameter(SubRuleCommandParameter.TIERDELAY, subRule.getTierDelay());
		}
		if(parameters.contains(SubRuleCommandParameter.TARGETSTORAGEPOOL)) {
			builder.withParameter(SubRuleCommandParameter.TARGETSTORAGEPOOL, subRule.getTargetStoragePool().getName());
		}
			
		String localServer = SCNatives.tieringNativeGetServerName();
		Log.trace(SubRuleCommandBuilder.class, METHOD, "tieringNativeGetServerName=" + localServer + "serverFromURL=" + server);
		if (!localServer.equals(server)) {
			builder.routeTo(server);
		}

		/* 
		 * Node and filespace additions and removals are only processed for an update;
		 * at most one of them is appended to a single command.
		*/
		if(type == CommandType.SUBRULE_UPDATE) {
			// For each kind, removals go before additions, and bare nodes go before FSID entries,
			// which go before filespace-name entries; the first method that returns true ends the
			// sequence.
			appendedToCommand = processNodeNoFs(builder, subRule.getRemoveNodeNoFs(), true);
			if(!appendedToCommand) {
				appendedToCommand = processNodeWithFsid(builder, subRule.getRemoveNodeWithFsid(), true);
			}
			
			if(!appendedToCommand) {
				appendedToCommand = processNodeWithFsname(builder, subRule.getRemoveNodeWithFsname(), true);
			}
			
			if(!appendedToCommand) {
				appendedToCommand = processNodeNoFs(builder, subRule.getAddNodeNoFs(), false);
			}
			
			if(!appendedToCommand) {
				appendedToCommand = processNodeWithFsid(builder, subRule.getAddNodeWithFsid(), false);			
			}
			
			if(!appendedToCommand) {
				appendedToCommand = processNodeWithFsname(builder, subRule.getAddNodeWithFsname(), false);
			}
		}
		returnValue = builder.build();
		Log.trace(SubRuleCommandBuilder.class, METHOD, "full command = " + returnValue);
		Log.exit(SubRuleCommandBuilder.class, METHOD);
		return returnValue;
	
	}// generateFullCommand

	
	/**
	 * The first node is removed and written as REMNODE or ADDNODE; further nodes are appended as
	 * ",node" while they fit. A null first element is still removed but nothing is written, and
	 * the method returns false.
	 */
	public static boolean processNodeNoFs(SubRuleCommandBuilder builder, List<String> nodeNoFs, boolean isRemoveNode) {
		final String METHOD = "processNodeNoFs";
		Log.entry(SubRuleCommandBuilder.class, METHOD);
		boolean addedToCommand = false;
		boolean exitLoop=false;

		if (nodeNoFs !=null && !nodeNoFs.isEmpty()) {
			String node = nodeNoFs.remove(0); 
			if (node !=null){
				if(isRemoveNode) {
					builder.withParameter(SubRuleCommandParameter.REMNODE, node);
				} else {
					builder.withParameter(SubRuleCommandParameter.ADDNODE, node);
				}
				addedToCommand=true;
			
				while(!exitLoop && !nodeNoFs.isEmpty()) {
					node = nodeNoFs.get(0);
					if (node != null) {
						// For example, with 1480 characters built and a 14-character node, 1480 +
						// 14 + 1 = 1495 reaches the limit, so the node stays in the list for the
						// next command.
						if((builder.builder.length() + node.length() + ",".length()) >= MAX_COMMAND_LEN) {
							exitLoop=true;
						} else {
							nodeNoFs.remove(0);
							builder.withoutParameter("," + node);
							
						}
					} else {
						exitLoop=true;  	//exit if null stuck in before end of list
					}
				}
			}
		}
		Log.exit(SubRuleCommandBuilder.class, METHOD);
		return addedToCommand;
	}//processNodeNoFs

	/**
	 * Uses the first key the map's key set iterator yields, so which node is handled depends on
	 * the map implementation. A null or empty first FSID is consumed without writing anything and
	 * the method returns false.
	 */
	public static boolean processNodeWithFsid(SubRuleCommandBuilder builder, Map<String, List<String>> nodeWithFsid, boolean isRemoveNode) {
		final String METHOD="processNodeWithFsid";
		Log.entry(SubRuleCommandBuilder.class, METHOD);
		boolean addedToCommand=false; 
		boolean exitLoop=false;		//bool for exiting the loop if command gets too long (exceeds MAX_COMMAND_LEN (1495))
		String fsid;
		
		if (nodeWithFsid !=null && !nodeWithFsid.isEmpty()) {
			Set<String> nodes = nodeWithFsid.keySet();
			if(nodes !=null) {
				String node = nodes.iterator().next();
				List<String> fsids = nodeWithFsid.get(node);
				
				if (fsids!=null && !fsids.isEmpty()) {
					fsid = fsids.remove(0);
					if(fsid != null && !fsid.isEmpty()) {
						addedToCommand=true;
						// NAMETYPE=FSID comes before the node clause so the filespace values are
						// read as identifiers.
						builder.withParameter(SubRuleCommandParameter.NAMETYPE, "FSID");
						if(isRemoveNode) {
							builder.withParameter(SubRuleCommandParameter.REMNODE, node);
							// Written without the REMFILESPACE format, so the FSID is unquoted and
							// can be followed by ",fsid" continuations; the keyword comes from the
							// constant name.
							builder.withoutParameter(" " + SubRuleCommandParameter.REMFILESPACE.toString() + "=" + fsid);		
						} else {
							builder.withParameter(SubRuleCommandParameter.ADDNODE, node);
							builder.withoutParameter(" " + SubRuleCommandParameter.ADDFILESPACE.toString() + "=" + fsid);		
						}
					} 
					if(addedToCommand && !fsids.isEmpty()) {
						while(!exitLoop && !fsids.isEmpty()) {
							fsid = fsids.get(0);
							if (fsid != null) {
								if((builder.builder.length() + fsid.length() + ",".length()) >= MAX_COMMAND_LEN) {
									exitLoop=true;
								} else {
									fsids.remove(0);
									builder.withoutParameter("," + fsid);
								}
							} else {
								exitLoop=true;		//if fsids has a null in it, exit
							}
						}
					}
					// The node key is dropped only once all of its FSIDs have been consumed;
					// otherwise it stays for a later command.
					if (fsids.isEmpty()) {
						nodeWithFsid.remove(node);
					}
				} else {
					// If the node's list is null or empty, the key is dropped and false is
					// returned, so the caller moves on to the next category for this command.
					nodeWithFsid.remove(node);		//if the list is empty get rid of it
				}
			}
		}
		Log.exit(SubRuleCommandBuilder.class, METHOD);
		return addedToCommand;
	}//processNodeWithFsid
	
	/**
	 * Like processNodeWithFsid, but it writes the name in the quoted filespace format and takes no
	 * continuations, so one name is consumed per call.
	 */
	public static boolean processNodeWithFsname(SubRuleCommandBuilder builder, Map<String, List<String>> nodeWithFsname, boolean isRemoveNode) {
		final String METHOD="processNodeWithFsname";
		Log.entry(SubRuleCommandBuilder.class, METHOD);
		boolean addedToCommand=false; 
		String fsname;
		
		if (nodeWithFsname !=null && !nodeWithFsname.isEmpty()) {
			Set<String> nodes = nodeWithFsname.keySet();
			if(nodes !=null) {
				String node = nodes.iterator().next();
				List<String> fsnames = nodeWithFsname.get(node);
				
				if (fsnames!=null && !fsnames.isEmpty()) {
					fsname = fsnames.remove(0);
					if(fsname != null && !fsname.isEmpty()) {
						addedToCommand=true;
						if(isRemoveNode) {
							builder.withParameter(SubRuleCommandParameter.REMNODE, node);
							builder.withParameter(SubRuleCommandParameter.REMFILESPACE, fsname);		//only 1 fsname per node can populate the command	
						} else {
							builder.withParameter(SubRuleCommandParameter.ADDNODE, node);
							builder.withParameter(SubRuleCommandParameter.ADDFILESPACE, fsname);		//only 1 fsname per node can populate the command	
						}
					} 
					if (fsnames.isEmpty()) {
						nodeWithFsname.remove(node);
					}
				} else {				
					nodeWithFsname.remove(node);		//if the list is empty get rid of it
				}
			}
		}
		Log.exit(SubRuleCommandBuilder.class, METHOD);
		return addedToCommand;
	}//processNodeWithFsname
	
}
