/*
 * Holds one integer return code; the endpoints treat zero as success.
 */
package com.ibm.sp.restservices.phusion;

public class APIResult {
	
	private int rc;
	
	public APIResult(int rc){
		this.rc = rc;
	}
	
	public int getRC(){
		return rc;
	}

}
