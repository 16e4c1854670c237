/*
 * Checks that the shared OBJECT_MAPPER writes a VersionSummary's properties in declared order, not
 * in the order they were set, and writes int fields never set as 0.
 */
package com.ibm.sp.restservices.deployments.trains;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.sp.restservices.RESTServicesHandler;

import org.junit.jupiter.api.Test;

class VersionSummaryTest {

	@Test
	void writesItsPropertiesInDeclaredOrder() throws Exception {
		VersionSummary summary = new VersionSummary();
		SubVersionDetails subVersion = new SubVersionDetails();
		subVersion.setVersion("8.1.9.100");
		// The sub-version is written as an array of objects holding only version.
		summary.addSubVersion(subVersion);
		summary.setHasPriorReleases(true);
		summary.setTrainVersion("8.1.9");
		summary.setReleases(2);
		assertEquals("{\"trainVersion\":\"8.1.9\",\"installed\":0,\"releases\":2,\"scheduled\":0,\"packageStatus\":0,"
				+ "\"hasPriorReleases\":true,\"subVersions\":[{\"version\":\"8.1.9.100\"}]}",
				RESTServicesHandler.OBJECT_MAPPER.writeValueAsString(summary));
	}
}
