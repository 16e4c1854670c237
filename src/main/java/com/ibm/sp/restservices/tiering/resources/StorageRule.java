package com.ibm.sp.restservices.tiering.resources;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.sp.restservices.commands.StorageRuleCommandParameter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*
 * POJO for storage rule values
 */
public class StorageRule {

    private String name;
    private StorageRuleActionType ruleActionType;
    private List<StoragePool> sourceStoragePools;
    private StoragePool targetStoragePool;
    private String server;
    private int tierDelay;
    private Date startTime;
    private int duration;
    private boolean running;
    private boolean active;
    private String description;
    private int maxProcess;
    private int pctUnused;
    private List<SubRuleName> subruleNames;
    private boolean wait;
    private int status;
    /**
     * Left at 0 by the no-argument constructor; only the full constructor sets -1.
     */
    private int overallStatus;
    
    /**
     * Defaults that fill() applies to parameters absent from a define or change request.
     * START_TIME has no constant here: it defaults to the current date and time.
     */
    private final static int DEFAULT_TIER_DELAY = 30;
    private final static int DEFAULT_MAX_PROCESS = 8;
    private final static boolean DEFAULT_ACTIVE = true;
    private final static String DEFAULT_DESCRIPTION = "";
    private final static int DEFAULT_PCT_UNUSED = 70;
    private final static boolean DEFAULT_WAIT = false;
    private final static int DEFAULT_STATUS = 0;
    

    /*
     * Constructor for StorageRule Uses POJO naming conventions
     */
    public StorageRule(String name, StorageRuleActionType ruleActionType, List<StoragePool> sourceStoragePools, StoragePool targetStoragePool, String server, int tierDelay,
            Date startTime, int duration, boolean running, boolean active, String description, int maxProcess, int pctUnused,
            List<SubRuleName> subruleNames, int status) {
        // Values are stored as given: name and server are not upper-cased here, unlike in their
        // setters, and both lists are kept by reference.
        this.name = name;
        this.ruleActionType = ruleActionType;
        this.sourceStoragePools = sourceStoragePools;
        this.targetStoragePool = targetStoragePool;
        this.server = server;
        this.tierDelay = tierDelay;
        this.startTime = startTime;
        this.duration = duration;
        this.running = running;
        this.active = active;
        this.description = description;
        this.maxProcess = maxProcess;
        this.pctUnused = pctUnused;
        this.subruleNames = subruleNames;
        this.status = status;
        this.overallStatus = -1;
    }
    
    /**
     * Jackson uses this constructor. Source pools start empty, subruleNames stays null, and every
     * int field, overallStatus included, starts at 0.
     */
    public StorageRule() {
        this.sourceStoragePools = new ArrayList<StoragePool>();
    }


	/**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set, stored in upper case
     */
    public void setName(String name) {
   		// Upper-cased with the default locale; a null name throws NullPointerException.
   		this.name = name.toUpperCase();
    }

    /**
     * @return the ruleActionType
     */
    public StorageRuleActionType getRuleActionType() {
        return ruleActionType;
    }

    /**
     * @param ruleActionType the ruleActionType to set
     */
    public void setRuleActionType(StorageRuleActionType ruleActionType) {
        this.ruleActionType = ruleActionType;
    }
    
    public void setRuleActionTypeFromInteger (int ruleActionType) {
         // Indexes by declaration position, not by the enum's id field. For example, 8 gives TIER.
         // A value outside 0..10 throws ArrayIndexOutOfBoundsException.
         this.ruleActionType = StorageRuleActionType.values()[ruleActionType]; 
    }

    /**
     * @return the server name
     */
    public String getServer() {
        return server;
    }

    /**
     * @param server the server name to set
     */
    public void setServer(String server) {
        this.server = server.toUpperCase();
    }

    /**
     * @return the tierDelay
     */
    public int getTierDelay() {
        return tierDelay;
    }

    /**
     * @param tierDelay the tier delay to set
     */
    public void setTierDelay (int tierDelay) {
        this.tierDelay = tierDelay;
    }
    
    /**
     * @return the duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * @param duration to set
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    /**
     * @return running status of the command
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * @param running status of the command
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
    
    /**
     * @return the start time
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * @param startTime to set
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
    
    /**
     * @param startTime to set, in HH:mm:ss form; unparsable input clears it
     */
    public void setStartTimeFromString(String startTime) {
    	try{
    		// Only a time of day is parsed, so the Date lands on the epoch day in the default time
    		// zone. SimpleDateFormat is lenient by default, so "25:00:00" rolls over instead of
    		// failing. A new formatter per call avoids sharing a SimpleDateFormat across threads.
    		this.startTime = new SimpleDateFormat("HH:mm:ss").parse(startTime);
    	}catch (ParseException e) {
    		this.startTime = null;
    	}
    }    
    
   
    /**
     * @return the source storage pools
     */
    public List<StoragePool> getSourceStoragePools() {
        return sourceStoragePools;
    }
    
    
    /**
     * @param sourceStoragePools the source storage pools to set
     */
    public void setSourceStoragePools(List<StoragePool> sourceStoragePools) {
        this.sourceStoragePools = sourceStoragePools;
    }

    /**
     * add a source storage pool 
     */
    public void addSourceStoragePool(String sourcePoolName, int status) {
    	// The list can be null after setSourceStoragePools(null) or the full constructor, so it is
    	// created on first add.
    	if (this.sourceStoragePools == null) {
    		this.sourceStoragePools = new ArrayList<StoragePool>();
    	}
    	this.sourceStoragePools.add(new StoragePool(sourcePoolName,status));
    }

    
    /**
     * add a SubRuleName 
     */
    public void addSubruleName(String subruleName, String targetPoolName, int status) {
    	if (this.subruleNames == null) {
    		this.subruleNames = new ArrayList<SubRuleName>();
    	}
    	this.subruleNames.add(new SubRuleName(subruleName, targetPoolName, status));
    }
    
    
    /**
     * @return the subrule names
     */
    public List<SubRuleName> getSubruleNames() {
        return subruleNames;
    }
    
    
    /**
     * @param subruleNames the subrule names to set
     */
    public void setSubruleNames(List<SubRuleName> subruleNames) {
        this.subruleNames= subruleNames;
    }
    
    /**
     * Replaces any existing list with a single entry, whereas addSubruleName appends.
     */
    public void setSubruleNames(String subruleName, String targetPoolName, int ruleStatus) {
    	this.subruleNames = new ArrayList<SubRuleName>();
    	this.subruleNames.add(new SubRuleName(subruleName,targetPoolName,ruleStatus));
    }
    
    

    /**
     * @return the target storage pool
     */
    public StoragePool getTargetStoragePool() {
        return targetStoragePool;
    }

    /**
     * @param target storage pool to set
     */
    public void setTargetStoragePool(StoragePool targetStoragePool) {
        this.targetStoragePool = targetStoragePool;
    }
    
    public void setTargetStoragePoolFromString (String targetStoragePool) {
        this.targetStoragePool = new StoragePool(targetStoragePool); 
    }

    /**
     * @return the rule description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param rule description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * @return the active flag
     */
    public boolean isActive() {
        return active;
    }
    
    /**
     * @param active status
     */
    public void setActive(boolean active) {
        this.active = active;
    }
    
    /**
     * @return the maxProcess value
     *
     */
    public int getMaxProcess() {
        return maxProcess;
    }

    /**
     * @param maxProcess the maxProcess value to set
     */
    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;
    }
    
    
    /**
     * @return the unused data percentage
     */
    public int getPctUnused() {
        return pctUnused;
    }

    /**
     * @param pctUnused Status
     */
    public void setPctUnused(int pctUnused) {
        this.pctUnused = pctUnused;
    }
    
    
    /**
     * @return the wait flag
     */
    public boolean isWait() {
        return wait;
    }

    /**
     * @param wait Status
     */
    public void setWait(boolean wait) {
        this.wait = wait;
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
     * @return the Overall status
     */
    public int getOverallStatus() {
        return overallStatus;
    }

    /**
     * @param Overall Status to set
     */
    public void setOverallStatus(int overallStatus) {
        this.overallStatus = overallStatus;
    }
    
    
    
    /**
     * Jackson fills fields through the setters, so name and server come back upper-cased. Defaults
     * are not applied here; fill() does that.
     */
    public static StorageRule getStorageRule(String fromJson, ObjectMapper mapper) throws IOException {
		return mapper.readValue(fromJson, StorageRule.class);
	}
    
    /*
     * given the json string generate a set of command parameters
     */
    	
    public static Set<StorageRuleCommandParameter> getFields(String fromJson, ObjectMapper mapper) throws IOException {
		
    	// An EnumSet drops repeated parameters. Only top-level field names are checked, and an
    	// empty object gives an empty set.
    	Set<StorageRuleCommandParameter> out = EnumSet.noneOf(StorageRuleCommandParameter.class);
    	
    	Iterator<String> fieldNameIterator = mapper.readTree(fromJson).fieldNames();
    	
    	while (fieldNameIterator.hasNext()) {
    		String fieldName = fieldNameIterator.next();
    		StorageRuleCommandParameter parameter = StorageRuleCommandParameter.getParameter(fieldName);
    		// One unrecognised field name rejects the whole request with a message-less
    		// IOException.
    		if (parameter == null) {
    			throw new IOException();
    		} else {
    			out.add(parameter);
    		}
    	} 	
    	return out;
	}
    
    
    /**
     * Mutates and returns the same instance. Parameters present in the request, and enum values
     * not listed below, are left untouched. For example, if the request holds only TIER_DELAY and
     * DESCRIPTION, the rule gets maxProcess 8, active true, startTime now, pctUnused 70 and wait
     * false.
     */
    public static StorageRule fill (StorageRule storageRule, Set<StorageRuleCommandParameter> parameters) {
        /* a change or define command - fill in defaults for the parameters not given */
    	 Set<StorageRuleCommandParameter> all = EnumSet.allOf(StorageRuleCommandParameter.class);
    	 // What remains is exactly the set of parameters the request omitted.
    	 all.removeAll(parameters);
     	 for (StorageRuleCommandParameter parameter : all) {
    		if (parameter == StorageRuleCommandParameter.TIER_DELAY) {
    			storageRule.setTierDelay(DEFAULT_TIER_DELAY);
    		} else if (parameter == StorageRuleCommandParameter.MAX_PROCESS) {
    			storageRule.setMaxProcess(DEFAULT_MAX_PROCESS);
    		} else if (parameter == StorageRuleCommandParameter.ACTIVE) {
    			storageRule.setActive(DEFAULT_ACTIVE);
    		} else if (parameter == StorageRuleCommandParameter.START_TIME) {
    			// This is a full current timestamp, unlike setStartTimeFromString, which keeps
    			// only a time of day.
    			storageRule.setStartTime(new Date());
    		} else if (parameter == StorageRuleCommandParameter.DESCRIPTION) {
    			storageRule.setDescription(DEFAULT_DESCRIPTION);
    		} else if (parameter == StorageRuleCommandParameter.PCT_UNUSED) {
    			storageRule.setPctUnused(DEFAULT_PCT_UNUSED);
    		} else if (parameter == StorageRuleCommandParameter.WAIT) {
    			storageRule.setWait(DEFAULT_WAIT);
    		}
     	}
    	
    	return storageRule;
    }

    
}
