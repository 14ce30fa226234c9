/*
 * Holds a business name and an effect time, both Strings, with accessors and a toString for
 * logging.
 */
package com.sytelin.mobileclient.model;

/**
 * 已办理业务
 */
public class BusinessEntity {
    /**
     * 业务名称
     */
    private String name;

    /**
     * 生效时间
     */
    private String effectTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    @Override
    public String toString() {
        // The printed label is HasBusinessEntity, not the class name, which matters when searching
        // logs.
        return "HasBusinessEntity [name=" + name + ", effectTime=" + effectTime + "]";
    }

}
