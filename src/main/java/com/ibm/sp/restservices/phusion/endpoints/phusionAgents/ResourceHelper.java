/*
 * Builds a predicate that matches any AgentInfo whose agent ID equals the given int.
 */
package com.ibm.sp.restservices.phusion.endpoints.phusionAgents;

import com.ibm.sp.restservices.phusion.resources.AgentInfo;

import java.util.function.Predicate;

public class ResourceHelper{
	public static Predicate<AgentInfo> compareThisAgentInfo(int toThis){
		// Testing a null AgentInfo throws a NullPointerException, because getAgentID is called on
		// it.
		return thisAgentInfo -> toThis == thisAgentInfo.getAgentID();
	}

}
