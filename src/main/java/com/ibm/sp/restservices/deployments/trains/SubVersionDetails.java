package com.ibm.sp.restservices.deployments.trains;

/**
 * One sub-version of a train in a VersionSummary.
 */
public class SubVersionDetails {

	private String version;

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "SubVersionDetails [version=" + version + "]";
	}

}
