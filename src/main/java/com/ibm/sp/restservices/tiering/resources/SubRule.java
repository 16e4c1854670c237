/*
 * Holds one subrule of a storage rule, read from and written to JSON through Jackson; fields that
 * are null are left out when it is written. Callers deserialize with getSubRule and can check
 * which top-level JSON keys were supplied with getFields. They then call
 * initAddmembersRemoveMembers to split the addMembers and removeMembers pair lists into per-node
 * lists and maps. anyAddOrRemoveItems and dumpAddmembersRemoveMembers read only those derived
 * structures, so they report nothing until that split has run.
 */
package com.ibm.sp.restservices.tiering.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.sp.restservices.commands.SubRuleCommandParameter;
import com.tivoli.dsm.cloud.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * POJO for TSM storage rule/subrule values
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SubRule {

 
	private String server;
	private boolean running;
	private String storageRuleName;
	private String subRuleName;
	private StorageRuleActionType ruleActionType;
	private int tierDelay;
	private String nodeName;
	private String addNodeName;
	private String remNodeName;
	private String filespace;
	private String addFilespace;
	private String remFilespace;
	private String nametype;
	private String codetype;
	
	/**
	 * Raw node and file space pairs as supplied. The six fields that follow are derived from
	 * addMembers and removeMembers by initAddmembersRemoveMembers and stay null until it runs.
	 */
	private List<NodeFSPair> addMembers;
	/**
	 * Nodes whose pair had neither a file space name nor an fsid, in input order; duplicates are
	 * kept.
	 */
	private List<String> addNodeNoFs;
	/**
	 * Node to fsids, filled only from pairs that have an fsid but no file space name.
	 */
	private Map<String, List<String>> addNodeWithFsid;
	/**
	 * Node to file space names. A pair carrying both a name and an fsid lands only here, so the
	 * name takes precedence over the fsid.
	 */
	private Map<String, List<String>> addNodeWithFsname;
	
	/**
	 * Remove-side mirror of the add structures above, built the same way from removeMembers.
	 */
	private List<NodeFSPair> removeMembers;
	private List<String> removeNodeNoFs;
	private Map<String, List<String>> removeNodeWithFsid;
	private Map<String, List<String>> removeNodeWithFsname;
	
	private StoragePool targetStoragePool;
	private List<StoragePool> sourceStoragePools;
	private int status;
	

    public List<String> getAddNodeNoFs() {
		return addNodeNoFs;
	}


	public void setAddNodeNoFs(List<String> addNodeNoFs) {
		this.addNodeNoFs = addNodeNoFs;
	}


	public Map<String, List<String>> getAddNodeWithFsid() {
		return addNodeWithFsid;
	}


	public void setAddNodeWithFsid(Map<String, List<String>> addNodeWithFsid) {
		this.addNodeWithFsid = addNodeWithFsid;
	}


	public Map<String, List<String>> getAddNodeWithFsname() {
		return addNodeWithFsname;
	}


	public void setAddNodeWithFsname(Map<String, List<String>> addNodeWithFsname) {
		this.addNodeWithFsname = addNodeWithFsname;
	}


	public List<String> getRemoveNodeNoFs() {
		return removeNodeNoFs;
	}


	public void setRemoveNodeNoFs(List<String> removeNodeNoFs) {
		this.removeNodeNoFs = removeNodeNoFs;
	}


	public Map<String, List<String>> getRemoveNodeWithFsid() {
		return removeNodeWithFsid;
	}


	public void setRemoveNodeWithFsid(Map<String, List<String>> removeNodeWithFsid) {
		this.removeNodeWithFsid = removeNodeWithFsid;
	}


	public Map<String, List<String>> getRemoveNodeWithFsname() {
		return removeNodeWithFsname;
	}


	public void setRemoveNodeWithFsname(Map<String, List<String>> removeNodeWithFsname) {
		this.removeNodeWithFsname = removeNodeWithFsname;
	}


	/**
	 * Lets Jackson create the object in getSubRule. Every reference field starts null and every
	 * int starts at 0.
	 */
	public SubRule() {
    	
    }


	/**
     * @return the tierdelay
     */
    public int getTierDelay() {
        return tierDelay;
    }

    /**
     * @param the tierdelay to set
     */
    public void setTierDelay(int tierDelay) {
        this.tierDelay = tierDelay;
    }
    
  

    /**
     * @return the addMembers to add to subrule
     */
    public List<NodeFSPair> getAddMembers()  {
        return addMembers;
    }

    /**
     * @param the addMembers list to set
     */
    public void setAddMembers(List<NodeFSPair> addMembers) {
        this.addMembers = addMembers;
    }
    
    /**
     * @return the removeMembers  from subrule
     */
    public List<NodeFSPair> getRemoveMembers()  {
        return removeMembers;
    }

    /**
     * @param the removeMembers list to set
     */
    public void setRemoveMembers(List<NodeFSPair> removeMembers) {
        this.removeMembers = removeMembers;
    }
    
    /**
     * @return the server name
     */
    public String getServer() {
        return server;
    }

    /**
     * @param server name to set 
     */
    public void setServer(String server) {
        // Upper-cases the value, so a null argument throws NullPointerException. The all-arguments
        // constructor bypasses this and stores the value as given.
        this.server = server.toUpperCase();
    }
    
    /**
     * @return the running status
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * @param running status to set
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
    
    
    /**
     * @return the storage rule name (parent) 
     */
    public String getStorageRuleName() {
        return storageRuleName;
    }

    /**
     * @param storage rule name to set
     */
    public void setStorageRuleName(String storageRuleName) {
        // Upper-cased in the same way as StorageRule.setName, so parent names held here and on the
        // rule share one case.
        this.storageRuleName = storageRuleName.toUpperCase();
    }
    
    
    /**
     * @return the name 
     */
    public String getSubRuleName() {
        return subRuleName;
    }

    /**
     * @param rule name to set
     */
    public void setSubRuleName(String subRuleName) {
        this.subRuleName = subRuleName.toUpperCase();
    }
    
    /**
     * @return the ruleActionType
     */
    public StorageRuleActionType getRuleActionType() {
        return ruleActionType;
    }

    /**
     * @param rule action type to set
     */
    public void setRuleActionType(StorageRuleActionType ruleActionType) {
        this.ruleActionType = ruleActionType;
    }
    
    
    /**
     * Picks the constant by declaration position; for example, 2 gives AUDIT. Any value below 0 or
     * above 10 throws ArrayIndexOutOfBoundsException.
     */
    public void setRuleActionTypeFromInteger (int ruleActionType) {
  
         this.ruleActionType = StorageRuleActionType.values()[ruleActionType];
    }

    /**
     * @return the node name
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * @param node name to set
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName.toUpperCase();
    }
    
    /**
     * @return the addNodeName 
     */
    public String getAddNodeName() {
        return addNodeName;
    }

    /**
     * @param addNodeName to set
     */
    public void setAddNodeName(String addNodeName) {
        this.addNodeName = addNodeName.toUpperCase();
    }
    
    
    /**
     * @return the remNodeName
     */
    public String getRemNodeName() {
        return remNodeName;
    }

    /**
     * @param remNodeName to set
     */
    public void setRemNodeName(String remNodeName) {
        this.remNodeName = remNodeName.toUpperCase();
    }
    
      /**
     * @return the filespace
     */
    public String getFilespace() {
        return filespace;
    }

    /**
     * @param filespace to set
     */
    public void setFilespace(String filespace) {
        // Unlike the node names, file space values keep their case.
        this.filespace = filespace;
    }
    
    /**
     * @return the addFilespace
     */
    public String getAddFilespace() {
        return addFilespace;
    }

    /**
     * @param addFilespace to set
     */
    public void setAddFilespace(String addFilespace) {
        this.addFilespace = addFilespace;
    }
    
    
    /**
     * @return the remFilespace
     */
    public String getRemFilespace() {
        return remFilespace;
    }

    /**
     * @param remFilespace to set
     */
    public void setRemFilespace(String remFilespace) {
        this.remFilespace = remFilespace;
    }
    
    
    /**
     * @return the nametype
     */
    public String getNametype() {
        return nametype;
    }

    /**
     * @param nametype to set
     */
    public void setNametype(String nametype) {
        // nametype and codetype are upper-cased like node names; a null argument throws
        // NullPointerException.
        this.nametype = nametype.toUpperCase();
    }
    
    
    /**
     * @return the codetype
     */
    public String getCodetype() {
        return codetype;
    }

    /**
     * @param codetype to set
     */
    public void setCodetype(String codetype) {
        this.codetype = codetype.toUpperCase();
    }
    
    
    /**
     * @return the target storage pool
     */
    public StoragePool getTargetStoragePool() {
        return targetStoragePool;
    }


    /**
     * @return the source storage pools
     */
    public List<StoragePool> getSourceStoragePools() {
        return sourceStoragePools;
    }
    
    
    /**
     * add a source storage pool 
     */
    public void addSourceStoragePool(String sourcePoolName, int status) {
    	// Created lazily because neither constructor sets this list. Each call appends, so the
    	// same pool name can appear more than once.
    	if (this.sourceStoragePools == null) {
    		this.sourceStoragePools = new ArrayList<StoragePool>();
    	}
    	this.sourceStoragePools.add(new StoragePool(sourcePoolName,status));
    }
    
    
    /**
     * @param target storage pool to set
     */
    public void setTargetStoragePool(StoragePool targetStoragePool) {
        this.targetStoragePool = targetStoragePool;
    }
    
    public void setTargetStoragePoolFromString (String targetStoragePool) {
        // Replaces any previous target with a new StoragePool built from the name alone.
        this.targetStoragePool = new StoragePool(targetStoragePool); 
    }
    
    
    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param rule status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * Uses the caller's mapper, so that mapper's settings decide how unknown or mistyped JSON
     * fields are handled. Parse and mapping failures surface as IOException.
     */
    public static SubRule getSubRule(String fromJson, ObjectMapper mapper) throws IOException {
		return mapper.readValue(fromJson, SubRule.class);
	}
    
    /*
     * restructure member lists into a format for manageability of nodes with/without defined filesystems
     */
    
    public void initAddmembersRemoveMembers() {
    	
    	final String METHOD = "initAddmembersRemoveMembers";
    	Log.entry(this, METHOD);
    	// split up add members
    	if (this.addMembers != null) {
        	addNodeNoFs = new ArrayList<String> ();
        	addNodeWithFsid = new HashMap<String,List<String>>(); 
        	addNodeWithFsname = new HashMap<String,List<String>>();
        	
        	// build up the structures, dont worry about the put - the references are in the list/hashmap
        	for (NodeFSPair aNodeFSPair : this.addMembers) {
        		String fsid = aNodeFSPair.getFsid();
        		String node = aNodeFSPair.getNode();
        		String fsname = aNodeFSPair.getFilespace();
        		// Each pair is classified in order. With no fsid and no name it goes to the no-fs
        		// list; with a non-empty name it goes to the name map even if an fsid is also set;
        		// otherwise it goes to the fsid map. Example: (A, fsid empty, name null), (B, fsid
        		// 7, name /data) and (B, fsid 9, name null) give addNodeNoFs [A],
        		// addNodeWithFsname {B:[/data]} and addNodeWithFsid {B:[9]}.
        		if ((fsid == null || fsid.isEmpty()) && (fsname == null || fsname.isEmpty())) {
        			addNodeNoFs.add(node);
        		} else if (fsname != null && (!fsname.isEmpty())) {
        			List<String> fsnames = addNodeWithFsname.get(node);
        			// The first pair seen for a node creates and registers its list. Later pairs
        			// for that node append to the same list object the map already holds, so no
        			// second put is needed.
        			if (fsnames == null) {
        				fsnames=new ArrayList<String>();
        				addNodeWithFsname.put(node, fsnames);
        			}
        			fsnames.add(fsname);	
        		} else {
        			// Reached when fsid is non-empty and the name is null or empty.
        			List<String> fsids = addNodeWithFsid.get(node);
        			if (fsids == null) {
        				fsids=new ArrayList<String>();
        				addNodeWithFsid.put(node, fsids);
        			}
        			fsids.add(fsid);
        		}
              
        	}
        }
        
     // split up remove members
      	if (removeMembers != null) {
          	removeNodeNoFs = new ArrayList<String> ();
          	removeNodeWithFsid = new HashMap<String,List<String>>(); 
          	removeNodeWithFsname = new HashMap<String,List<String>>();
          	
          	// build up the structures, dont worry about the put - the references are in the list/hashmap
          	for (NodeFSPair aNodeFSPair : this.removeMembers) {
          		String fsid = aNodeFSPair.getFsid();
        		String node = aNodeFSPair.getNode();
        		String fsname = aNodeFSPair.getFilespace();
        		if ((fsid == null || fsid.isEmpty()) && (fsname == null || fsname.isEmpty())) {
        			removeNodeNoFs.add(node);
        		} else if (fsname != null && (!fsname.isEmpty())) {
        			List<String> fsnames = removeNodeWithFsname.get(node);
        			if (fsnames == null) {
        				fsnames=new ArrayList<String>();
        				removeNodeWithFsname.put(node, fsnames);
        			}
        			fsnames.add(fsname);	
        		} else {
        			List<String> fsids = removeNodeWithFsid.get(node);
        			if (fsids == null) {
        				fsids=new ArrayList<String>();
        				removeNodeWithFsid.put(node, fsids);
        			}
        			fsids.add(fsid);
        		}       	}
          }
        
      	Log.exit(this, METHOD);
    }
    
    
    /*
     * dump the members structure used for addition/removal
     */
    
    public void dumpAddmembersRemoveMembers() {
    	
    	final String METHOD = "dumpAddmembersRemoveMembers";
    	Log.entry(this, METHOD);
       
    	// for debug
    	
    	if (addNodeNoFs != null) {
    		Log.trace(this,"", "addNodeNoFs");
    		for (String node : addNodeNoFs) {
    			Log.trace(this,"", node);
    		}
    	}
    	
    	if (addNodeWithFsid != null) {
        	Log.trace(this,"", "addNodeWithFsid");
        	// HashMap key order is unspecified, so nodes may be traced in a different order from
        	// the input pairs.
        	for (String node : addNodeWithFsid.keySet()) {
        		Log.trace(this,"", node);
        		for (String fsid : addNodeWithFsid.get(node)) {
        			Log.trace(this,"", fsid);
        		}
        	}
    	}
        
    	if (addNodeWithFsname != null) {
        	Log.trace(this,"", "addNodeWithFsname");
        	for (String node : addNodeWithFsname.keySet()) {
        		Log.trace(this,"", node);
        		for (String fsname : addNodeWithFsname.get(node)) {
        			Log.trace(this,"", fsname);
        		}
        	}
    	}

    	// Remove-side structures are traced in the same layout as the add side: a heading, then
    	// each node followed by its values.
    	if (removeNodeNoFs != null) {
    		Log.trace(this,"", "removeNodeNoFs");
    		for (String node : removeNodeNoFs) {
    			Log.trace(this,"", node);
    		}
    	}
    	
    	if (removeNodeWithFsid != null) {
        	Log.trace(this,"", "removeNodeWithFsid");
        	for (String node : removeNodeWithFsid.keySet()) {
        		Log.trace(this,"", node);
        		for (String fsid : removeNodeWithFsid.get(node)) {
        			Log.trace(this,"", fsid);
        		}
        	}
    	}
    	
    	if (removeNodeWithFsname != null) {
        	Log.trace(this,"", "removeNodeWithFsname");
        	for (String node : removeNodeWithFsname.keySet()) {
        		Log.trace(this,"", node);	
        		for (String fsname : removeNodeWithFsname.get(node)) {
        			Log.trace(this,"", fsname);
        		}
        	}
    	}
        
      	Log.exit(this, METHOD);
    }
    
    
    /**
     * Maps each top-level JSON key to a SubRuleCommandParameter. The first key that getParameter
     * answers with null aborts the whole call with an IOException that has no message. Nested keys
     * are never visited. Malformed JSON fails inside readTree. The EnumSet keeps at most one entry
     * per parameter, in enum order.
     */
    public static Set<SubRuleCommandParameter> getFields(String fromJson, ObjectMapper mapper) throws IOException {
		
    	Set<SubRuleCommandParameter> out = EnumSet.noneOf(SubRuleCommandParameter.class);
    	
    	Iterator<String> fieldNameIterator = mapper.readTree(fromJson).fieldNames();
    	
    	while (fieldNameIterator.hasNext()) {
    		String fieldName = fieldNameIterator.next();
    		SubRuleCommandParameter parameter = SubRuleCommandParameter.getParameter(fieldName);
    		if (parameter == null) {
    			throw new IOException();
    		} else {
    			out.add(parameter);
    		}
    	} 	
    	return out;
	}
    
    
	/**
	 * True when at least one derived add or remove structure has an entry; a map counts once it
	 * has any node key. It ignores addMembers and removeMembers themselves, so it returns false
	 * before initAddmembersRemoveMembers even if those lists are populated.
	 */
	public boolean anyAddOrRemoveItems() {
		
		return ((removeNodeNoFs != null && !removeNodeNoFs.isEmpty()) || 
				(removeNodeWithFsid != null && !removeNodeWithFsid.isEmpty())  ||
				(removeNodeWithFsname != null && !removeNodeWithFsname.isEmpty()) || 
				(addNodeNoFs != null && !addNodeNoFs.isEmpty()) || 
				(addNodeWithFsid != null && !addNodeWithFsid.isEmpty()) || 
				(addNodeWithFsname != null && !addNodeWithFsname.isEmpty()));
	}

	/**
	 * Stores every argument as given. Names are not upper-cased here, and the derived per-node
	 * structures and sourceStoragePools stay null. Callers must still run
	 * initAddmembersRemoveMembers before anyAddOrRemoveItems can see these members.
	 */
	public SubRule (String server,
			boolean running,
			String storageRuleName,
			String subRuleName,
			StorageRuleActionType ruleActionType,
			int tierDelay,
			String nodeName,
			String addNodeName,
			String remNodeName,
			String filespace,
			String addFilespace,
			String remFilespace,
			String nametype,
			String codetype,
			List<NodeFSPair> addMembers,
			List<NodeFSPair> removeMembers,
			StoragePool targetStoragePool,
			int status) {
		this.server = server;
		this.running = running;
		this.storageRuleName =storageRuleName ;
		this.subRuleName = subRuleName;
		this.ruleActionType = ruleActionType;
		this.tierDelay = tierDelay;
		this.nodeName = nodeName;
		this.addNodeName = addNodeName;
		this.remNodeName = remNodeName;
		this.filespace = filespace;	
		this.addFilespace = addFilespace;
		this.remFilespace = remFilespace;
		this.nametype = nametype;
		this.codetype = codetype;
		// The lists are kept by reference, so later changes the caller makes to them are seen by
		// the next initAddmembersRemoveMembers call.
		this.addMembers = addMembers; 
		this. removeMembers = removeMembers;
		this.targetStoragePool = targetStoragePool;
		this.status = status;
	}
	
	
}
