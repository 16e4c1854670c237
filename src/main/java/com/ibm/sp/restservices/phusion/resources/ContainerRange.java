package com.ibm.sp.restservices.phusion.resources;

/**
 * One free range of a container, exchanged as JSON inside ContainerInfo.
 */
public class ContainerRange {

	private long start;
	private long length;

	public long getStart() {
		return start;
	}
	public void setStart(long start) {
		this.start = start;
	}
	public long getLength() {
		return length;
	}
	public void setLength(long length) {
		this.length = length;
	}
}
