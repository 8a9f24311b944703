/*
 * Pairs a module name with a Long version number. Both are nullable and mutable.
 */
package com.valbetor.dblib.entity;

public class VersionEntity {
    private String module;
    private Long version;

    public VersionEntity(String module, Long version) {
        this.module = module;
        this.version = version;
    }

    /**
     * Leaves module and version null, so unboxing getVersion() to a long then throws
     * NullPointerException.
     */
    public VersionEntity() {
    }

    public String getModule() {
        return this.module;
    }

    public Long getVersion() {
        return this.version;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
