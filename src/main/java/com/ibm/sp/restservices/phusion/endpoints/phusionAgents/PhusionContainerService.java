/*
 * Serves the containers of one agent under phusionAgents/{agentID}/containers, passing the agentID
 * path segment and any query values straight to matching PANatives calls. The two list handlers
 * give the native call an empty list and return it as JSON only when the APIResult code is 0;
 * otherwise they return a 500. The update and release handlers return no body: 200 on code 0, 404
 * on code 1114, and 500 on a null result or any other code. The class holds no fields, so nothing
 * is shared between requests.
 */
package com.ibm.sp.restservices.phusion.endpoints.phusionAgents;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ibm.sp.restservices.RESTServicesHandler;
import com.ibm.sp.restservices.natives.PANatives;
import com.ibm.sp.restservices.phusion.APIResult;
import com.ibm.sp.restservices.phusion.resources.ContainerInfo;
import com.tivoli.dsm.cloud.log.Log;

import java.util.LinkedList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Access all containers of a specific agent
 * @path phusionAgents/{agentID}/containers
 *
 */
@Path("phusionAgents/{agentID}/containers")
public class PhusionContainerService {

	/**
	 * @code GET
	 * @produces application/json
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAssignedContainers(	@PathParam("agentID") int agentID) throws JsonProcessingException {
		String METHOD = "getAssignedContainers";
		Log.entry(this, METHOD);
				
		List<ContainerInfo> returnVal = new LinkedList<ContainerInfo>();
		APIResult rc = PANatives.paNativeGetAssignedContainers(agentID, returnVal);
		
		// A null result and a nonzero code are not told apart here. Both give a bare 500 without
		// the code being logged.
		if (rc != null && rc.getRC() == 0) {
			Log.trace(this, METHOD, "raw JSON = "
					+ RESTServicesHandler.OBJECT_MAPPER.writeValueAsString(returnVal));
			return Response.ok().entity(
					RESTServicesHandler.OBJECT_MAPPER
							.writeValueAsString(returnVal)).build();
		} else
			return Response.serverError().build();
	}
	
	/**
	 * Handled as a POST with no request body, so every input comes from the path and query. An
	 * absent poolID, estSize or type binds as 0, the JAX-RS default for a missing primitive query
	 * parameter.
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response getContainers(@PathParam("agentID") int agentID, @QueryParam("poolID") int poolID, @QueryParam("estSize") long estSize, @QueryParam("type") int type) throws JsonProcessingException{
		String METHOD = "getContainers";
		Log.entry(this, METHOD);
		
		List<ContainerInfo> returnVal = new LinkedList<ContainerInfo>();
		APIResult rc = PANatives.paNativeGetContainers(agentID, poolID, estSize, type, returnVal);
		
		if (rc != null && rc.getRC() == 0) {
			Log.trace(this, METHOD, "raw JSON = "
					+ RESTServicesHandler.OBJECT_MAPPER.writeValueAsString(returnVal));
			return Response.ok().entity(
					RESTServicesHandler.OBJECT_MAPPER
							.writeValueAsString(returnVal)).build();
		} else
			return Response.serverError().build();
		
		
		
	}
	
	/**
	 * Passes the container's file size, allocated bytes, largest free value and state to the
	 * native layer. Any of these omitted from the query arrives as 0, so a caller that leaves one
	 * out sends zero for it.
	 */
	@POST
	@Path("{cntrID}")
	public Response updateContainer(@PathParam("agentID") int agentID, 
			@PathParam("cntrID")int cntrID, 
			@QueryParam("fileSize") long fileSize,
			@QueryParam("allocBytes") long allocBytes,
			@QueryParam("largestFree") long largestFree,
			@QueryParam("state") int cntrState){
		
		APIResult rc = PANatives.paNativeUpdateContainer(agentID, cntrID, fileSize, allocBytes, largestFree, cntrState);
		if (rc != null && rc.getRC() == 0) {
			return Response.ok().build();
		} else if(rc != null && rc.getRC() == 1114){
			return Response.status(Response.Status.NOT_FOUND).build();
		}else
			return Response.serverError().build();
	}
	
	/**
	 * Takes only the two path IDs; there is no body or query input.
	 */
	@POST
	@Path("{cntrID}/release")
	public Response releaseContainer(@PathParam("agentID") int agentID, 
			@PathParam("cntrID")int cntrID){
		
		APIResult rc = PANatives.paNativeReleaseContainer(agentID, cntrID);
		if (rc != null && rc.getRC() == 0) {
			return Response.ok().build();
		} else if(rc != null && rc.getRC() == 1114){
			return Response.status(Response.Status.NOT_FOUND).build();
		}else
			return Response.serverError().build();
	}
}
