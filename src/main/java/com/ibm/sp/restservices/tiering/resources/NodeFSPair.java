package com.ibm.sp.restservices.tiering.resources;

/*
 * POJO for a node with an optional filespace, named by filespace name or by fsid
 */
public class NodeFSPair {

    private String node;
    private String filespace;
    private String fsid;

    public NodeFSPair() {

    }

    /**
     * @return the node name
     */
    public String getNode() {
        return node;
    }

    /**
     * @param node the node name to set
     */
    public void setNode(String node) {
        this.node = node;
    }

    /**
     * @return the filespace name
     */
    public String getFilespace() {
        return filespace;
    }

    /**
     * @param filespace the filespace name to set
     */
    public void setFilespace(String filespace) {
        this.filespace = filespace;
    }

    /**
     * @return the filespace id
     */
    public String getFsid() {
        return fsid;
    }

    /**
     * @param fsid the filespace id to set
     */
    public void setFsid(String fsid) {
        this.fsid = fsid;
    }
}
