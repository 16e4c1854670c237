/*
 * Checks how DeployPackage parses its four version parts and sorts them, and how a catalog read by
 * JAXB lists all its packages. The versions helper prints each package as its file name and
 * V.R.M.F numbers, so each test compares a single string.
 */
package com.ibm.sp.restservices.deployments.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;

class CatalogDeployPackagesTest {

	private static String versions(List<DeployPackage> packages) {
		List<String> versions = new ArrayList<String>();
		for (DeployPackage pkg : packages) {
			versions.add(pkg.getFileName() + " " + pkg.getVersionV() + "." + pkg.getVersionR() + "." + pkg.getVersionM() + "." + pkg.getVersionF());
		}
		return versions.toString();
	}

	private static DeployPackage withVersion(String fileName, String version) {
		DeployPackage pkg = new DeployPackage();
		pkg.setFileName(fileName);
		pkg.setVersion(version);
		return pkg;
	}

	@Test
	void catalogListsAllPackagesWithParsedVersions() {
		String xml = "<catalogDeployPackages><catalogURL>file:/catalog.xml</catalogURL>"
				+ "<clientPackages><fileName>client.tar</fileName><version>8.1.9.0-b12</version></clientPackages>"
				+ "<deployManagerPackages><fileName>manager.zip</fileName><version>7.1.8.2</version></deployManagerPackages>"
				+ "<historyPackages><uniqueID>history</uniqueID><latestVersion>8.1.10.100</latestVersion>"
				+ "<numReleases>3</numReleases></historyPackages></catalogDeployPackages>";
		CatalogDeployPackages catalog = JAXB.unmarshal(new StringReader(xml), CatalogDeployPackages.class);
		List<DeployPackage> all = catalog.getAllDeployPackages();
		assertEquals("[client.tar 8.1.9.0, manager.zip 7.1.8.2, history 8.1.10.100]", versions(all));
		assertEquals(3, all.get(2).getNumReleases());
	}

	@Test
	void malformedVersionKeepsZeros() {
		// Three parts, as in "7.1.8", and letters, as in "a.b.c.d", leave all zeros; "8.1.x.0"
		// keeps 8 and 1 but zero from x onward.
		assertEquals("[three 0.0.0.0, letters 0.0.0.0, midway 8.1.0.0]", versions(Arrays.asList(
				withVersion("three", "7.1.8"), withVersion("letters", "a.b.c.d"), withVersion("midway", "8.1.x.0"))));
	}

	@Test
	void comparatorOrdersByEachLevelInTurn() {
		List<DeployPackage> packages = new ArrayList<DeployPackage>(Arrays.asList(withVersion("a", "8.1.10.0"),
				withVersion("b", "8.1.9.100"), withVersion("c", "7.2.0.0"), withVersion("d", "8.1.9.99"), withVersion("e", "8.1.10.0")));
		packages.sort(new DeployPackage.PackageVRMFComparator());
		assertEquals("[c 7.2.0.0, d 8.1.9.99, b 8.1.9.100, a 8.1.10.0, e 8.1.10.0]", versions(packages));
	}
}
