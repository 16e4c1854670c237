/*
 * Defines the storage rule action types. Jackson writes each one as its declaration position,
 * which here matches the number in parentheses for every constant; for example, AUDIT is written
 * as 2.
 */
package com.ibm.sp.restservices.tiering.resources;

import com.fasterxml.jackson.annotation.JsonValue;

/*
 * Enumeration for storage rule action type
 */
public enum StorageRuleActionType {
	
	ANY (0),
	TIERBYAGE (1),
	AUDIT (2),
	GENDEDUPSTATS (3),
	COOL (4),
	RECLAIM (5),
	TIERBYSTATE (6),
	NOTIERING (7),
	TIER (8),
	COPY (9),
	NOCOPYING (10);
	
	private final int id;
	
    StorageRuleActionType(int id) { 
        this.id = id; 
    }
    
    @JsonValue
    public int getOrdinal() { 
        return ordinal(); 
    }
}
