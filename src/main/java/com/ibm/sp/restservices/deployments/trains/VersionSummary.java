/*
 * A serializable summary of one train version: a version string, integer counts for installed,
 * releases and scheduled, a package status code, a prior-releases flag and a list of sub-version
 * details. Jackson writes the fields in the order given by the property-order annotation, and JAXB
 * can marshal it as a root element.
 */
package com.ibm.sp.restservices.deployments.trains;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonPropertyOrder({ "trainVersion", "installed", "releases", "scheduled", "packageStatus", "hasPriorReleases",
		"subVersions" })
public class VersionSummary {

	@XmlElement
	private String trainVersion;
	private int installed;
	private int releases;
	private int scheduled;
	private int packageStatus;
	private boolean hasPriorReleases = false;
	// Starts empty rather than null, so addSubVersion works on a fresh instance without first
	// calling setSubVersions.
	private List<SubVersionDetails> subVersions = new ArrayList<SubVersionDetails>(); // sub
																						// versions

	public void addSubVersion(SubVersionDetails subVersion) {
		// Appends to whichever list is currently held, which may be the caller's list passed to
		// setSubVersions.
		subVersions.add(subVersion);
	}

	/**
	 * @return the trainVersion
	 */
	public String getTrainVersion() {
		return trainVersion;
	}

	/**
	 * @param trainVersion the trainVersion to set
	 */
	public void setTrainVersion(String trainVersion) {
		this.trainVersion = trainVersion;
	}

	/**
	 * @return the installed
	 */
	public int getInstalled() {
		return installed;
	}

	/**
	 * @param installed the installed to set
	 */
	public void setInstalled(int installed) {
		this.installed = installed;
	}

	/**
	 * @return the releases
	 */
	public int getReleases() {
		return releases;
	}

	/**
	 * @param releases the releases to set
	 */
	public void setReleases(int releases) {
		this.releases = releases;
	}

	/**
	 * @return the scheduled
	 */
	public int getScheduled() {
		return scheduled;
	}

	/**
	 * @param scheduled the scheduled to set
	 */
	public void setScheduled(int scheduled) {
		this.scheduled = scheduled;
	}

	// The getter name yields the bean property "hasPriorReleases", matching the entry in the
	// property-order list.
	public boolean getHasPriorReleases() {
		return hasPriorReleases;
	}

	public void setHasPriorReleases(boolean hasPriorReleases) {
		this.hasPriorReleases = hasPriorReleases;
	}

	/**
	 * @return the subVersions
	 */
	public List<SubVersionDetails> getSubVersions() {
		// Returns a read-only view, not a copy, so later addSubVersion calls show up through a
		// view already handed out.
		return Collections.unmodifiableList(subVersions);
	}

	/**
	 * @param subVersions the subVersions to set
	 */
	public void setSubVersions(List<SubVersionDetails> subVersions) {
		// Keeps the given reference without copying, so later adds also change the caller's list.
		this.subVersions = subVersions;
	}

	public int getPackageStatus() {
		return packageStatus;
	}

	public void setPackageStatus(int packageStatus) {
		this.packageStatus = packageStatus;
	}

	@Override
	public String toString() {
		return "VersionSummary [trainVersion=" + trainVersion + ", versionV="
				+ ", installed=" + installed + ", releases=" + releases + ", scheduled=" + scheduled
				+ ", packageStatus=" + packageStatus
				+ ", hasPriorReleases=" + hasPriorReleases
				+ ", subVersions=" + subVersions + "]";
	}

}
