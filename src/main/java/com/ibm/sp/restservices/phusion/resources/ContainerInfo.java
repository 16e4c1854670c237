/*
 * Carries one container's pool, ID, type, path, sizes, block size, state and free-range list as an
 * element of the container listings. The empty constructor plus setters lets Jackson build it. The
 * full constructor sets every field at once.
 */
package com.ibm.sp.restservices.phusion.resources;

import java.util.List;

public class ContainerInfo {
	
	private int poolID;
	private int cntrID;
	private int cntrType; 
	private String path;
	private long fileSize;
	private long maxSize;
	private long freeSpace;
	private int blockSize;
	private int cntrState;
	
	/**
	 * Both the constructor and the setter store the given reference, so later changes to the
	 * caller's list show through. The field stays null when never set.
	 */
	private List<ContainerRange> freeRanges;
	
	/**
	 * Leaves freeRanges null and every numeric field 0 until the setters run.
	 */
	public ContainerInfo(){
		
	}
	
	/**
	 * There are five int and three long parameters, so swapping two of the same type compiles
	 * without error. Arguments must follow the field order declared above.
	 */
	public ContainerInfo(int poolID, int cntrID, int cntrType, String path, long fileSize, long maxSize, long freeSpace,
			int blockSize, int cntrState, List<ContainerRange> freeRanges) {
		this.poolID = poolID;
		this.cntrID = cntrID;
		this.cntrType = cntrType;
		this.path = path;
		this.fileSize = fileSize;
		this.maxSize = maxSize;
		this.freeSpace = freeSpace;
		this.blockSize = blockSize;
		this.cntrState = cntrState;
		this.freeRanges = freeRanges;
	}


	public int getPoolID() {
		return poolID;
	}
	public void setPoolID(int poolID) {
		this.poolID = poolID;
	}
	public int getCntrID() {
		return cntrID;
	}
	public void setCntrID(int cntrID) {
		this.cntrID = cntrID;
	}
	public int getCntrType() {
		return cntrType;
	}
	public void setCntrType(int cntrType) {
		this.cntrType = cntrType;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public long getMaxSize() {
		return maxSize;
	}
	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}
	public long getFreeSpace() {
		return freeSpace;
	}
	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}
	public int getBlockSize() {
		return blockSize;
	}
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}
	public int getCntrState() {
		return cntrState;
	}
	public void setCntrState(int cntrState) {
		this.cntrState = cntrState;
	}
	public List<ContainerRange> getFreeRanges() {
		return freeRanges;
	}
	public void setFreeRanges(List<ContainerRange> freeRanges) {
		this.freeRanges = freeRanges;
	}
}
