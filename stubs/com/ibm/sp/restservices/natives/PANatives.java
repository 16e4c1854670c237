/*
 * Stand-in for the storage server's native interface to its container agents, which can't be had
 * outside the server. It keeps the agents and containers in memory while the service runs: rc 0 is
 * success and rc 1114 an agent or container that isn't known.
 */
package com.ibm.sp.restservices.natives;

import com.ibm.sp.restservices.phusion.APIResult;
import com.ibm.sp.restservices.phusion.endpoints.phusionAgents.ResourceHelper;
import com.ibm.sp.restservices.phusion.resources.AgentInfo;
import com.ibm.sp.restservices.phusion.resources.ContainerInfo;
import com.ibm.sp.restservices.phusion.resources.ContainerRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PANatives {

	private static final int RC_OK = 0;
	private static final int RC_NOT_FOUND = 1114;

	private static final List<AgentInfo> agents = new ArrayList<AgentInfo>();
	/** Every container made so far, assigned or free. */
	private static final List<ContainerInfo> containers = new ArrayList<ContainerInfo>();
	/** The containers assigned to each registered agent, by agent ID. */
	private static final Map<Integer, List<ContainerInfo>> assigned = new HashMap<Integer, List<ContainerInfo>>();
	private static int nextCntrID = 1;

	/**
	 * Adds the registered agents to agentList.
	 */
	public static synchronized APIResult paNativeGetRegisteredAgents(List<AgentInfo> agentList) {
		agentList.addAll(agents);
		return new APIResult(RC_OK);
	}

	/**
	 * Keeps the agent, in place of one with the same ID, whose containers it keeps.
	 */
	public static synchronized APIResult paNativeRegisterAgent(AgentInfo agent) {
		agents.removeIf(ResourceHelper.compareThisAgentInfo(agent.getAgentID()));
		agents.add(agent);
		assigned.putIfAbsent(agent.getAgentID(), new ArrayList<ContainerInfo>());
		return new APIResult(RC_OK);
	}

	/**
	 * Drops the agent; its containers become free.
	 */
	public static synchronized APIResult paNativeUnregisterAgent(int agentID) {
		if (!agents.removeIf(ResourceHelper.compareThisAgentInfo(agentID))) {
			return new APIResult(RC_NOT_FOUND);
		}
		assigned.remove(agentID);
		return new APIResult(RC_OK);
	}

	/**
	 * Adds the agent's assigned containers to containerList.
	 */
	public static synchronized APIResult paNativeGetAssignedContainers(int agentID, List<ContainerInfo> containerList) {
		List<ContainerInfo> agentContainers = assigned.get(agentID);
		if (agentContainers == null) {
			return new APIResult(RC_NOT_FOUND);
		}
		containerList.addAll(agentContainers);
		return new APIResult(RC_OK);
	}

	/**
	 * Assigns the agent a free container of the pool and type with at least estSize bytes free,
	 * made new when there is none, and adds it to containerList.
	 */
	public static synchronized APIResult paNativeGetContainers(int agentID, int poolID, long estSize, int type,
			List<ContainerInfo> containerList) {
		List<ContainerInfo> agentContainers = assigned.get(agentID);
		if (agentContainers == null) {
			return new APIResult(RC_NOT_FOUND);
		}
		ContainerInfo chosen = null;
		for (ContainerInfo container : containers) {
			if (container.getPoolID() == poolID && container.getCntrType() == type && container.getFreeSpace() >= estSize
					&& assigned.values().stream().noneMatch(list -> list.contains(container))) {
				chosen = container;
				break;
			}
		}
		if (chosen == null) {
			chosen = new ContainerInfo(poolID, nextCntrID, type, "pool" + poolID + "/" + nextCntrID, 0, estSize, estSize, 0, 0,
					new ArrayList<ContainerRange>());
			nextCntrID++;
			containers.add(chosen);
		}
		agentContainers.add(chosen);
		containerList.add(chosen);
		return new APIResult(RC_OK);
	}

	/**
	 * Records the sizes and state of a container assigned to the agent: fileSize as its file size,
	 * allocBytes as its maximum size, largestFree as its free space.
	 */
	public static synchronized APIResult paNativeUpdateContainer(int agentID, int cntrID, long fileSize, long allocBytes,
			long largestFree, int cntrState) {
		ContainerInfo container = findAssigned(agentID, cntrID);
		if (container == null) {
			return new APIResult(RC_NOT_FOUND);
		}
		container.setFileSize(fileSize);
		container.setMaxSize(allocBytes);
		container.setFreeSpace(largestFree);
		container.setCntrState(cntrState);
		return new APIResult(RC_OK);
	}

	/**
	 * Takes the container from the agent; it becomes free.
	 */
	public static synchronized APIResult paNativeReleaseContainer(int agentID, int cntrID) {
		ContainerInfo container = findAssigned(agentID, cntrID);
		if (container == null) {
			return new APIResult(RC_NOT_FOUND);
		}
		assigned.get(agentID).remove(container);
		return new APIResult(RC_OK);
	}

	private static ContainerInfo findAssigned(int agentID, int cntrID) {
		for (ContainerInfo container : assigned.getOrDefault(agentID, Collections.<ContainerInfo>emptyList())) {
			if (container.getCntrID() == cntrID) {
				return container;
			}
		}
		return null;
	}
}
