/*
 * Starts RESTServicesHandler in an embedded Jetty server and calls its phusionAgents endpoints
 * with a JAX-RS client, checking status codes and JSON bodies. start runs once before all tests
 * and stop once after. The helpers register an agent, read a 200 body with the shared mapper, list
 * an agent's containers and request a new one. Tests then chain these to check registering,
 * unregistering, getting, updating and releasing containers.
 */
package com.ibm.sp.restservices.phusion.endpoints.phusionAgents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.sp.restservices.RESTServicesHandler;
import com.ibm.sp.restservices.phusion.resources.AgentInfo;
import com.ibm.sp.restservices.phusion.resources.ContainerInfo;

import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each test registers agents of its own IDs, since the stand-in natives keep state for the whole run.
 */
class PhusionServiceTest {

	private static Server server;
	private static WebTarget agents;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port; the chosen port is read back from the
		// connector after start.
		server = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler context = new ServletContextHandler();
		// forApplicationClass loads the resource classes that RESTServicesHandler.getClasses
		// returns, served at every path.
		context.addServlet(new ServletHolder(
				new ServletContainer(ResourceConfig.forApplicationClass(RESTServicesHandler.class))), "/*");
		server.setHandler(context);
		server.start();
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		agents = ClientBuilder.newClient().target("http://localhost:" + port).path("phusionAgents");
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	private static Response register(int agentID) {
		// The nested nodeFSPair sets node, filespace and fsid, so the echo test can check that
		// each field comes back.
		return agents.request().post(Entity.json("{\"agentID\":" + agentID + ",\"agentName\":\"agent" + agentID
				+ "\",\"nodeFSPair\":{\"node\":\"NODE1\",\"filespace\":\"/data\",\"fsid\":\"7\"}}"));
	}

	private static <T> T read(Response response, Class<T> type) throws Exception {
		// The status is checked before parsing, so a failed call fails on its status code, not on
		// bad JSON.
		assertEquals(200, response.getStatus());
		return RESTServicesHandler.OBJECT_MAPPER.readValue(response.readEntity(String.class), type);
	}

	private static ContainerInfo[] assigned(int agentID) throws Exception {
		return read(agents.path(agentID + "/containers").request().get(), ContainerInfo[].class);
	}

	private static ContainerInfo getContainer(int agentID, int poolID) throws Exception {
		// The request goes as a POST with query parameters and an empty text body; the reply is an
		// array, and only its first container is used.
		return read(agents.path(agentID + "/containers").queryParam("poolID", poolID).queryParam("estSize", 4096)
				.queryParam("type", 1).request().post(Entity.text("")), ContainerInfo[].class)[0];
	}

	private static int post(WebTarget target) {
		return target.request().post(Entity.text("")).getStatus();
	}

	@Test
	void listsRegisteredAgents() throws Exception {
		register(11);
		AgentInfo[] list = read(agents.request().get(), AgentInfo[].class);
		assertTrue(Arrays.stream(list).anyMatch(ResourceHelper.compareThisAgentInfo(11)));
	}

	@Test
	void registerEchoesTheAgentAndRefusesOtherBodies() throws Exception {
		AgentInfo agent = read(register(21), AgentInfo.class);
		assertEquals("agent21 NODE1 /data 7", agent.getAgentName() + " " + agent.getNodeFSPair().getNode() + " "
				+ agent.getNodeFSPair().getFilespace() + " " + agent.getNodeFSPair().getFsid());
		// A body that does not match AgentInfo's fields gets 500.
		assertEquals(500, agents.request().post(Entity.json("{\"agent\":21}")).getStatus());
	}

	@Test
	void unregisterDropsTheAgentOnce() {
		register(31);
		assertEquals(200, agents.path("31").request().delete().getStatus());
		// The second delete gets 404 because the agent was already removed.
		assertEquals(404, agents.path("31").request().delete().getStatus());
	}

	@Test
	void newAgentHasNoContainers() throws Exception {
		register(41);
		assertEquals(0, assigned(41).length);
	}

	@Test
	void containersGotAreAssigned() throws Exception {
		register(51);
		ContainerInfo container = getContainer(51, 5);
		assertEquals(5, container.getPoolID());
		// The container just got appears in the agent's listing.
		assertEquals(container.getCntrID(), assigned(51)[0].getCntrID());
	}

	@Test
	void updateShowsInTheNextListing() throws Exception {
		register(61);
		int cntrID = getContainer(61, 6).getCntrID();
		WebTarget update = agents.path("61/containers/" + cntrID).queryParam("fileSize", 100).queryParam("allocBytes", 8192)
				.queryParam("largestFree", 4000).queryParam("state", 2);
		assertEquals(200, post(update));
		ContainerInfo container = assigned(61)[0];
		// fileSize, allocBytes, largestFree and state are read back as fileSize, maxSize,
		// freeSpace and cntrState.
		assertEquals("100 8192 4000 2", container.getFileSize() + " " + container.getMaxSize() + " "
				+ container.getFreeSpace() + " " + container.getCntrState());
		// An ID 1000 past the real one is not assigned to agent 61, so the update gets 404.
		assertEquals(404, post(agents.path("61/containers/" + (cntrID + 1000)).queryParam("fileSize", 1)));
	}

	@Test
	void releasedContainerIsNoLongerAssigned() throws Exception {
		register(71);
		int cntrID = getContainer(71, 7).getCntrID();
		assertEquals(200, post(agents.path("71/containers/" + cntrID + "/release")));
		assertEquals(0, assigned(71).length);
		// Once released, the container is no longer assigned, so a second release gets 404.
		assertEquals(404, post(agents.path("71/containers/" + cntrID + "/release")));
	}
}
