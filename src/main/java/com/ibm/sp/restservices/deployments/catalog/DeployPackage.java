/*
 * Describes one deployable package from the catalog, with its version and minimum client level
 * kept both as V.R.M.F strings and as four parsed int levels each. Setting either string through
 * setVersion or setMinimumClientLevel parses it at once into the matching int fields, while the
 * int setters change only their own field and leave the string as it was. A package can also be
 * built from a HistoryDeployPackage, which fills only the fields a history record has and blanks
 * the rest. PackageVRMFComparator orders packages by the parsed version levels alone.
 */
package com.ibm.sp.restservices.deployments.catalog;

import com.tivoli.dsm.cloud.log.Log;

import java.util.Comparator;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DeployPackage {
	private String fileName;
	private String description;
	private String datePublished;  /* a string representation for display */
	/**
	 * The empty default makes populatePkgVersionLevels return without parsing, so the four levels
	 * stay 0 until a real version is set.
	 */
	private String version = ""; /* VRMF version, in format: V.R.M.F */
	private int versionV = 0;
	private int versionR = 0;
	private int versionM = 0;
	private int versionF = 0;
	private String deployType;
	private int severity;
	private String platform;
	private String architecture;
	/**
	 * Both start as empty strings, and minimumClientLevel is parsed into the four ints below only
	 * through setMinimumClientLevel.
	 */
	private String minimumOSLevel = "", minimumClientLevel = "";  /* in format: V.R.M.F */
	private int minimumClientLevelV = 0;  /* Version */
	private int minimumClientLevelR = 0; /* Release */
	private int minimumClientLevelM = 0; /* Modification */
	private int minimumClientLevelF = 0; /* fixpack */
	private String fileURL;
	private String retrievePath;
	private String archiveDescription;
	private String postnscript;
	private String fileExtension;
	private int numReleases = 0;
	
	public DeployPackage () {
		// Intentionally used as an empty constructor
	}

	/**
	 * Creates a package from a history record, filling a subset of the Package fields.
	 * @param historyRecord
	 */
	public DeployPackage (final HistoryDeployPackage historyRecord) {
		// The history record's uniqueID becomes the file name, and its last release date becomes
		// the published date.
		this.fileName = historyRecord.getUniqueID();
		this.description = historyRecord.getDescription();
		this.datePublished = historyRecord.getLastReleaseDate();
		this.deployType = historyRecord.getDeployType();
		this.severity = historyRecord.getSeverity();
		this.numReleases = historyRecord.getNumReleases();
		// Goes through setVersion rather than the field so the latest version is also parsed into
		// the four levels; a null latest version passes the empty check and fails at split with a
		// NullPointerException.
		this.setVersion(historyRecord.getLatestVersion());
		// Fields with no history counterpart are set to empty strings rather than left null, so
		// they read as empty.
		this.platform = "";
		this.architecture = "";
		this.minimumOSLevel = "";
		this.minimumClientLevel = "";
		this.fileURL = "";
		this.retrievePath = "";
		this.archiveDescription = "";
		this.postnscript = "";
		this.fileExtension = "";
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDatePublished(String datePublished) {
		this.datePublished = datePublished;
	}

	/**
	 * Set the entire package version string. Also populates the individual fields.
	 * @param version, VRMF version
	 */
	public void setVersion(String version) {
		// The levels are not reset before parsing, so an empty or malformed version leaves the
		// levels from any earlier version in place.
		this.version = version;
		
		populatePkgVersionLevels();
	}
	
	/**
	 * Changes only this parsed level; the version string and the other three levels are not
	 * updated.
	 */
	public void setVersionV(int versionLevel) {
		this.versionV = versionLevel;
	}
	public void setVersionR(int releaseLevel) {
		this.versionR = releaseLevel;
	}
	public void setVersionM(int modificationLevel) {
		this.versionM = modificationLevel;
	}
	public void setVersionF(int fixpackLevel) {
		this.versionF = fixpackLevel;
	}

	public void setDeployType(String deployType) {
		this.deployType = deployType;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setArchitecture(String architecture) {
		this.architecture = architecture;
	}
	
	public void setMinimumOSLevel(String minimumOSLevel) {
		this.minimumOSLevel = minimumOSLevel;
	}

	public void setMinimumClientLevel(String minimumClientLevel) {
		// The string is parsed right away; setting the four minimum levels directly afterwards
		// overrides the parsed values without touching the string.
		this.minimumClientLevel = minimumClientLevel;
		
		populateClientMinVersionLevels();
	}

	public void setMinimumClientLevelV(int version) {
		this.minimumClientLevelV = version;
	}
	public void setMinimumClientLevelR(int releaseLevel) {
		this.minimumClientLevelR = releaseLevel;
	}
	public void setMinimumClientLevelM(int modificationLevel) {
		this.minimumClientLevelM = modificationLevel;
	}
	public void setMinimumClientLevelF(int fixpackLevel) {
		this.minimumClientLevelF = fixpackLevel;
	}
	
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public void setRetrievePath(String retrievePath) {
		this.retrievePath = retrievePath;
	}

	public void setArchiveDescription(String archiveDescription) {
		this.archiveDescription = archiveDescription;
	}

	public void setPostnscript(String postnscript) {
		this.postnscript = postnscript;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public void setNumReleases(int num) {
		this.numReleases= num;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getDatePublished() {
		return datePublished;
	}
	
	public String getVersion() {
		return version;
	}

	public int getVersionV() {
		return versionV;
	}
	
	public int getVersionR() {
		return versionR;
	}

	public int getVersionM() {
		return versionM;
	}

	public int getVersionF() {
		return versionF;
	}

	public String getDeployType() {
		return deployType;
	}

	public int getSeverity() {
		return severity;
	}

	public String getPlatform() {
		return platform;
	}

	public String getArchitecture() {
		return architecture;
	}

	public String getMinimumOSLevel() {
		return minimumOSLevel;
	}

	public String getMinimumClientLevel() {
		return minimumClientLevel;
	}
	
	public int getMinimumClientLevelV() {
		return minimumClientLevelV;
	}
	public int getMinimumClientLevelR() {
		return minimumClientLevelR;
	}
	public int getMinimumClientLevelM() {
		return minimumClientLevelM;
	}
	public int getMinimumClientLevelF() {
		return minimumClientLevelF;
	}

	public String getFileURL() {
		return fileURL;
	}

	public String getRetrievePath() {
		return retrievePath;
	}

	public String getArchiveDescription() {
		return archiveDescription;
	}

	public String getPostnscript() {
		return postnscript;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public int getNumReleases() {
		return numReleases;
	}
	
	protected void populatePkgVersionLevels() {
		final String METHOD = "populatePkgVersionLevels";
		
		if ("".equals(this.version)) {
			// Nothing to parse
			return;
		}
		
		String[] parts = this.version.split(Pattern.quote("."));
		
		if(parts.length != 4) {
			Log.trace(this, METHOD, "ERROR Input argment for length, expects 4" + " items. Will use defaults");
		} else {
			// Levels are assigned one by one, so a non-numeric part stops the rest: for "7.1.x.2"
			// V and R become 7 and 1 while M and F keep their earlier values.
			try {
				this.versionV = Integer.parseInt(parts[0]);
				this.versionR = Integer.parseInt(parts[1]);
				this.versionM = Integer.parseInt(parts[2]);
				String[] buildNumberSplit = parts[3].split(Pattern.quote("-"));
				this.versionF = Integer.parseInt(buildNumberSplit[0]);
			} catch (NumberFormatException e) {
				Log.trace(this, METHOD, "ERROR Input argment; VRMF version part is not numeric. Will use defaults");
			}
		}
	}

	protected void populateClientMinVersionLevels() {
		final String METHOD = "populateClientMinVersionLevels";
		
		if ("".equals(this.minimumClientLevel)) {
			// Nothing to parse
			return;
		}
		
		final String[] parts = this.minimumClientLevel.split(Pattern.quote("."));	
		if(parts.length != 4) {
			Log.trace(this, METHOD, "ERROR: Input argment length is incorrect. VRMF not in the required format");
		} else {
			try {
				this.minimumClientLevelV = Integer.parseInt(parts[0]);
				this.minimumClientLevelR = Integer.parseInt(parts[1]);
				this.minimumClientLevelM = Integer.parseInt(parts[2]);
				this.minimumClientLevelF = Integer.parseInt(parts[3]);
			} catch (NumberFormatException e) {
				Log.trace(this, METHOD, "ERROR VRMF not numeric or might not be defined. Will use defaults");
			}
		}
	}
	
	/**
	 * Comparator to compare packages by VRMF
	 */
	static class PackageVRMFComparator implements Comparator<DeployPackage> {
		/**
		 * First compares the {@link DeployPackage#versionV version}, then the
		 * {@link DeployPackage#versionR release}, {@link DeployPackage#versionM modification} and
		 * {@link DeployPackage#versionF fixpack} levels. Will return 1 if the passed
		 * package 'pkg1' is more recent, 0 if the packages are at the same version level, and -1
		 * if the passed package 'pkg1' is older.
		 * 
		 * @param pkg1 {@link DeployPackage} to check
		 * @param pkg2 {@link DeployPackage} to check against
		 * @return '1' if pkg1 is more recent, zero if they're the same version level and '-1' if it's older
		 */
		@Override
		public int compare(DeployPackage pkg1, DeployPackage pkg2) {
			int compare = compareInt(pkg1.getVersionV(), pkg2.getVersionV());
			if (compare != 0)
				return compare;
			compare = compareInt(pkg1.getVersionR(), pkg2.getVersionR());
			if (compare != 0)
				return compare;
			compare = compareInt(pkg1.getVersionM(), pkg2.getVersionM());
			if (compare != 0)
				return compare;
			compare = compareInt(pkg1.getVersionF(), pkg2.getVersionF());
			return compare;
		}
		
		private final int compareInt(int a, int b) {
			// Returns only -1, 0 or 1; sorting with this comparator puts the oldest package first.
			return a > b ? 1 : (a < b ? -1 : 0);
		}
	}
	
	@Override
	public String toString() {
		// Prints every field on its own line, the version strings next to their parsed levels, so
		// the two can be checked side by side.
		return new StringBuilder().append("[DeployPackage>> ").append(" fileName: ").append(fileName)
				.append("\n").append(" description: ").append(description).append("\n")
				.append(" datePublished: ").append(datePublished).append("\n").append(" version: ")
				.append(version).append("\n").append(" versionV: ").append(versionV).append("\n")
				.append(" versionR: ").append(versionR).append("\n").append(" versionM: ")
				.append(versionM).append("\n").append(" versionF: ").append(versionF).append("\n")
				.append(" deployType: ").append(deployType).append("\n").append(" severity: ")
				.append(severity).append("\n").append(" platform: ").append(platform).append("\n")
				.append(" architecture: ").append(architecture).append("\n").append(" minimumOSLevel: ")
				.append(minimumOSLevel).append("\n").append(" minimumClientLevel: ")
				.append(minimumClientLevel).append("\n").append(" minimumClientLevelV: ")
				.append(minimumClientLevelV).append("\n").append(" minimumClientLevelR: ")
				.append(minimumClientLevelR).append("\n").append(" minimumClientLevelM: ")
				.append(minimumClientLevelM).append("\n").append(" minimumClientLevelF: ")
				.append(minimumClientLevelF).append("\n").append(" fileURL: ").append(fileURL)
				.append("\n").append(" retrievePath: ").append(retrievePath).append("\n")
				.append(" archiveDescription: ").append(archiveDescription).append("\n")
				.append(" postnscript: ").append(postnscript).append("\n").append(" fileExtension: ")
				.append(fileExtension).append("\n").append(" numReleases: ").append(numReleases)
				.append("\n").append("]").toString();
	}

}
