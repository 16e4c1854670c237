/*
 * Holds an agent's ID, name and NodeFSPair as the JSON shape used for agent registration and
 * listing. Jackson fills it through the no-argument constructor and setters when parsing request
 * bodies, and reads it through the getters when serializing responses.
 */
package com.ibm.sp.restservices.phusion.resources;

import com.ibm.sp.restservices.tiering.resources.NodeFSPair;

public class AgentInfo {
	private int agentID;
	private String agentName;
	private NodeFSPair nodeFSPair;
	
	public int getAgentID(){
		return agentID;
	}
	
	public NodeFSPair getNodeFSPair(){
		return nodeFSPair;
	}
	
	public void setNodeFSPair(NodeFSPair node){
		nodeFSPair = node;
	}
	
	public String getAgentName(){
		return agentName;
	}
	
	public void setAgentName(String name){
		agentName = name;
	}
	
	public void setAgentID(int id){
		agentID = id;
	}
	
	public AgentInfo(){
		
	}
	
	public AgentInfo(int agentID, String agentName, NodeFSPair nodeFSPair){
		this.agentID = agentID;
		this.agentName = agentName;
		this.nodeFSPair = nodeFSPair;
	}
}
