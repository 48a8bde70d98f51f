/*
 * Holds the parameters for one ad slot request: a code id, a timeout, a string-to-string topic
 * map, a type-info string and an ad type number. Each setter returns the same object, so calls
 * chain, e.g. new MzAdSlotPara().setCodeId(id).setTimeout(3000). Fields left unset keep Java
 * defaults: null for references and 0 for numbers.
 */
package com.meizu.advertise.api;

import java.util.Map;

/**
 * 广告参数类
 */
public class MzAdSlotPara {
    private String codeId;
    private int timeout;
    private Map<String, String> topics;
    private String type_infos;
    private int adtype;

    public String getCodeId() {
        return codeId;
    }

    public MzAdSlotPara setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public MzAdSlotPara setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public Map<String, String> getTopics() {
        return topics;
    }

    /**
     * The map is kept by reference, so later changes by the caller show through getTopics.
     */
    public MzAdSlotPara setTopics(Map<String, String> topics) {
        this.topics = topics;
        return this;
    }

    public String getType_infos() {
        return type_infos;
    }

    public MzAdSlotPara setType_infos(String type_infos) {
        this.type_infos = type_infos;
        return this;
    }

    public int getAdtype() {
        return adtype;
    }

    public MzAdSlotPara setAdtype(int adtype) {
        this.adtype = adtype;
        return this;
    }
}
