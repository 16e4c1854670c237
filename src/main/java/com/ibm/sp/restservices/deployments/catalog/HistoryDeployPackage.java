/*
 * Holds the summary of one package's release history as a JAXB root element: an ID, description,
 * last release date, latest version string, deploy type, severity and release count. Nothing here
 * parses or checks the values. CatalogDeployPackages turns each record into a DeployPackage, which
 * maps uniqueID to fileName and lastReleaseDate to datePublished.
 */
package com.ibm.sp.restservices.deployments.catalog;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HistoryDeployPackage {
	private String uniqueID;
	private String description;
	private String lastReleaseDate;
	/**
	 * Kept as a raw string; it is split into V.R.M.F levels only when a DeployPackage is built
	 * from this record, so it must be non-null by then.
	 */
	private String latestVersion;
	private String deployType;
	private int severity;
	/**
	 * Copied unchanged into DeployPackage.numReleases, which packages not built from a history
	 * record leave at 0 unless it is set.
	 */
	private int numReleases;

	public HistoryDeployPackage() {
		// Intentionally left empty constructor
	}
	
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setLastReleaseDate(String datePublished) {
		this.lastReleaseDate= datePublished;
	}

	public void setLatestVersion(String version) {
		this.latestVersion = version;
	}

	public void setDeployType(String deployType) {
		this.deployType = deployType;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public void setNumReleases(int num) {
		this.numReleases= num;
	}
	
	public String getUniqueID() {
		return uniqueID;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getLastReleaseDate() {
		return lastReleaseDate;
	}
	
	public String getLatestVersion() {
		return latestVersion;
	}

	public String getDeployType() {
		return deployType;
	}

	public int getSeverity() {
		return severity;
	}

	public int getNumReleases() {
		return numReleases;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("[History Package>> \n").append(" uniqueID: ")
				.append(uniqueID).append("\n").append(" description: ").append(description)
				.append("\n").append(" lastReleaseDate: ").append(lastReleaseDate).append("\n")
				.append(" latestVersion: ").append(latestVersion).append("\n").append(" deployType: ")
				.append(deployType).append("\n").append(" severity: ").append(severity).append("\n")
				.append(" numReleases: ").append(numReleases).append("\n").append("]").toString();
	}
}
