package com.ibm.sp.restservices.tiering.resources;

/*
 * POJO for a storage pool named in a storage rule or subrule
 */
public class StoragePool {

    private String name;
    private int status;

    /**
     * Jackson uses this constructor for a pool given as a JSON string.
     */
    public StoragePool(String name) {
        this.name = name;
    }

    public StoragePool(String name, int status) {
        this.name = name;
        this.status = status;
    }

    /**
     * @return the pool name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns only the name, as the commands list the pools.
     */
    @Override
    public String toString() {
        return name;
    }
}
