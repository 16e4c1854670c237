/*
 * Holds one deployment catalog as a JAXB root element: catalog URL, timestamp and schema version
 * strings plus three package lists. Client and deploy-manager lists hold DeployPackage entries
 * directly. History entries are HistoryDeployPackage records, which getAllDeployPackages converts
 * into DeployPackage objects so callers can treat all three kinds as one flat list.
 */
package com.ibm.sp.restservices.deployments.catalog;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CatalogDeployPackages {
	private String catalogURL;
	private String timestamp;
	private String schemaVersion;
	private List<DeployPackage> clientPackages = new ArrayList<DeployPackage>();
	private List<DeployPackage> deployManagerPackages = new ArrayList<DeployPackage>();
	private List<HistoryDeployPackage> historyPackages = new ArrayList<HistoryDeployPackage>();

	public CatalogDeployPackages() {
		// Empty constructor
	}

	/**
	 * Builds a fresh list on each call in a fixed order: client packages, then deploy-manager
	 * packages, then one new DeployPackage per history record. Client and deploy-manager entries
	 * are the same objects held in the fields, but history entries are new copies on every call,
	 * so edits made to them are not kept. A list set to null through a setter makes this throw.
	 */
	public List<DeployPackage> getAllDeployPackages() {
		final List<DeployPackage> allPkgs = new ArrayList<DeployPackage>();
		allPkgs.addAll(clientPackages);
		allPkgs.addAll(deployManagerPackages);
		for (HistoryDeployPackage historyRecordPkg : historyPackages) {
			allPkgs.add(new DeployPackage(historyRecordPkg));
		}
		return allPkgs;
	}

	public void setCatalogURL(String catalogURL) {
		this.catalogURL = catalogURL;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setSchemaVersion(String schemaVersion) {
		this.schemaVersion = schemaVersion;
	}

	/**
	 * Stores the given list itself rather than a copy, so later addClientPackage calls add to the
	 * caller's list.
	 */
	public void setClientPackages(List<DeployPackage> clientPackages) {
		this.clientPackages = clientPackages;
	}

	public void setDeployManagerPackages(List<DeployPackage> packages) {
		deployManagerPackages = packages;
	}

	public void setHistoryPackages(List<HistoryDeployPackage> packages) {
		this.historyPackages = packages;
	}

	public void addClientPackage(DeployPackage pkg) {
		this.clientPackages.add(pkg);
	}

	public String getCatalogURL() {
		return catalogURL;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSchemaVersion() {
		return schemaVersion;
	}

	public List<DeployPackage> getClientPackages() {
		return clientPackages;
	}

	public List<DeployPackage> getDeployManagerPackages() {
		return deployManagerPackages;
	}

	public List<HistoryDeployPackage> getHistoryPackages() {
		return historyPackages;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("[CatalogDeployPackages >> ").append("  catalogURL: ").append(catalogURL)
				.append("\n").append(" timestamp: ").append(timestamp).append("\n")
				.append(" schemaVersion: ").append(schemaVersion).append("\n")
				.append("~~DeployMngr Packages: ").append(deployManagerPackages).append("\n")
				.append("~~ Client Deploy Packages: ").append(clientPackages).append("\n")
				.append("~~History Deploy Packages: ").append(historyPackages).append("\n")
				.append("]").toString();
	}
}
