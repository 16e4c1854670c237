/*
 * Exposes a JAX-RS resource at phusionAgents that lists, registers and deletes agents by handing
 * each request to a PANatives call. Each handler checks the returned APIResult. Code 0 gives a
 * 200, with any payload serialized through the shared RESTServicesHandler.OBJECT_MAPPER. A null
 * result or any other code gives a 500, except that delete turns code 1114 into a 404. Listing
 * gives the native call an empty list and serializes that list afterwards, instead of taking data
 * from the return value.
 */
package com.ibm.sp.restservices.phusion.endpoints.phusionAgents;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ibm.sp.restservices.RESTServicesHandler;
import com.ibm.sp.restservices.natives.PANatives;
import com.ibm.sp.restservices.phusion.APIResult;
import com.ibm.sp.restservices.phusion.resources.AgentInfo;
import com.tivoli.dsm.cloud.log.Log;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * @path phusionAgents
 */
@Path("phusionAgents")
public class PhusionAgentService {
	
	/**
	 * @code GET
	 * @produces application/json
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getRegisteredAgents() throws JsonProcessingException {
		String METHOD = "getRegisteredAgents";
		Log.entry(this, METHOD);
		// Starts empty and is passed to the native call. It is serialized only when the call
		// reports code 0.
		List<AgentInfo> returnVal = new LinkedList<AgentInfo>();
		
		APIResult rc = PANatives.paNativeGetRegisteredAgents(returnVal);
		// Null is tested first so getRC is never called on a missing result. Both failure branches
		// only log, then fall through to the 500 at the end.
		if (rc != null && rc.getRC() == 0) {
			// Serialization happens outside any try. A JsonProcessingException therefore
			// propagates out of the method instead of becoming a 500 here.
			Log.trace(this, METHOD, "raw JSON = "
					+ RESTServicesHandler.OBJECT_MAPPER.writeValueAsString(returnVal));
			return Response.ok().entity(
					RESTServicesHandler.OBJECT_MAPPER
							.writeValueAsString(returnVal)).build();
		} else if (rc == null) {
			Log.trace(this, METHOD, "Native gave no result!");
			
		} else {
			Log.trace(this, METHOD, "Native returned rc=" + rc.getRC());
		}
		return Response.serverError().build();

	}
	
	/**
	 * @code POST
	 * @consumes application/json
	 * @produces application/json
	*/
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response registerAgent(@Context HttpServletRequest request, String data) throws JsonProcessingException{
		String METHOD = "registerAgent";
		Log.entry(this, METHOD);
		// The raw body is traced before parsing, so malformed input still shows up in the log.
		Log.trace(this, METHOD, "Received body " + data);
		try{
			// Jackson builds AgentInfo through its no-argument constructor and setters. A parse
			// failure throws an IOException that is caught below.
			AgentInfo agent = RESTServicesHandler.OBJECT_MAPPER.readValue(data, AgentInfo.class);
			APIResult rc = PANatives.paNativeRegisterAgent(agent);
			if (rc != null && rc.getRC() == 0){
				// The body is the same AgentInfo object that was handed to the native call,
				// serialized after that call returns.
				return Response.ok().entity(
						RESTServicesHandler.OBJECT_MAPPER
								.writeValueAsString(agent)).build();
			} else 
				return Response.serverError().build();
			
		} catch (IOException e) {
			// Catches both unreadable request JSON and a failed response serialization, because
			// JsonProcessingException is an IOException. Either one becomes a 500.
			return Response.serverError().build();
		}
	}
	
	/**
	 * Unregisters the agent named by the path segment and returns no body. Code 1114 maps to 404,
	 * and a null result or any other nonzero code maps to 500.
	 */
	@DELETE
	@Path("{agentID}")
	public Response deleteAgent(@PathParam("agentID") int agentID) throws JsonProcessingException{
		APIResult rc = PANatives.paNativeUnregisterAgent(agentID);
		if (rc != null && rc.getRC() == 0) {
			return Response.ok().build();
		} else if(rc != null && rc.getRC() == 1114){
			return Response.status(Response.Status.NOT_FOUND).build();
		}else
			return Response.serverError().build();
		
	}

}
