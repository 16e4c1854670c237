package com.ibm.sp.restservices;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.sp.restservices.phusion.endpoints.phusionAgents.PhusionAgentService;
import com.ibm.sp.restservices.phusion.endpoints.phusionAgents.PhusionContainerService;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

/**
 * The JAX-RS application that the servlet container loads: it registers the resource classes at
 * the context root and holds the object mapper they share.
 */
@ApplicationPath("/")
public class RESTServicesHandler extends Application {

	/**
	 * Reads and writes the JSON of every endpoint.
	 */
	public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	/**
	 * @return the resource classes
	 */
	@Override
	public Set<Class<?>> getClasses() {
		Set<Class<?>> classes = new HashSet<Class<?>>();
		classes.add(PhusionAgentService.class);
		classes.add(PhusionContainerService.class);
		return classes;
	}
}
