package com.ibm.sp.restservices.tiering.resources;

import com.fasterxml.jackson.annotation.JsonProperty;

/*
 * POJO for TSM storage rule/subrule values
 */
public class SubRuleName {

    /**
     * Returns only the name, which may be null.
     */
    @Override
	public String toString() {
		return name;
	}


	private String name;
    private String targetStoragePool;
    private int status;
    

    /**
     * Unlike setName, this constructor does not upper-case the name.
     */
    public SubRuleName (String name, String targetStoragePool, int status) {
     		this.name = name;
     		this.targetStoragePool = targetStoragePool;
     		this.status = status;
     }
     
     public SubRuleName() {
     
     }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name to set
     */
    public void setName(String name) {
        this.name = name.toUpperCase();
    }
    
    /**
     * @return the target storage pool
     */
    public String getTargetStoragePool() {
        return this.targetStoragePool;
    }

    /**
     * @param targetStoragePool the target storage pool to set
     */
    public void setTargetStoragePool(String targetStoragePool) {
        this.targetStoragePool = targetStoragePool;
    }
    
    /**
     * @return the rule status
     */
    @JsonProperty("status")
    public int getSubruleStatus() {
        return status;
    }
    


    /**
     * @param rule status to set
     */
    public void setSubruleStatus(int status) {
        this.status = status;
    }
}
