/*
 * Declares the contract for loading ads. Each overload takes one slot ID or an array of slot IDs,
 * and may also take a timeout, an extras string map, a JSON params object or a slot size list
 * string. Callback forms report to an AdResponse or AdArrayResponse and return an AdRequest handle
 * with cancel(). The other forms return AdData or an AdData array as their value. Every overload
 * that takes a String array of slot IDs is deprecated.
 */
package com.meizu.advertise.api;

import java.util.Map;

import org.json.JSONObject;

public interface AdDataLoader {
    /**
     * This is the single-slot callback form. The outcome arrives through the AdResponse methods,
     * and the returned AdRequest is the handle for cancelling.
     */
    public AdRequest load(String slotId, AdResponse response);

    public AdRequest load(String slotId, long timeout, AdResponse response);


    public AdRequest load(String slotId, Map<String,String> extras, AdResponse response);

    public AdRequest load(String slotId, long timeout ,Map<String,String> extras, AdResponse response);


    /**
     * The batch forms from here take several slot IDs and report to one AdArrayResponse. The
     * JSONObject variants carry extra request parameters as JSON.
     */
    @Deprecated
    public AdRequest load(String[] slotIds, JSONObject params, AdArrayResponse response);

    @Deprecated
    public AdRequest load(String[] slotIds, JSONObject params, long timeout , AdArrayResponse response);

    @Deprecated
    public AdRequest load(String[] slotIds, AdArrayResponse response);

    @Deprecated
    public AdRequest load(String[] slotIds, long timeout , AdArrayResponse response);



    /**
     * These variants describe slot sizes as one string instead of a JSON object.
     */
    @Deprecated
    public AdRequest load(String[] slotIds, String slotSizeList, AdArrayResponse response);

    @Deprecated
    public AdRequest load(String[] slotIds, String slotSizeList,long timeout , AdArrayResponse response);



    @Deprecated
    public AdRequest load(String[] slotIds, JSONObject params, Map<String, String> extras, AdArrayResponse response);

    @Deprecated
    public AdRequest load(String[] slotIds, JSONObject params,long timeout, Map<String, String> extras, AdArrayResponse response);


    @Deprecated
    public AdRequest load(String[] slotIds, Map<String, String> extras, AdArrayResponse response);

    @Deprecated
    public AdRequest load(String[] slotIds, long timeout, Map<String, String> extras, AdArrayResponse response);



    @Deprecated
    public AdRequest load(String[] slotIds,String slotSizeList, Map<String, String> extras, AdArrayResponse response);

    @Deprecated
    public AdRequest load(String[] slotIds, String slotSizeList,long timeout, Map<String, String> extras, AdArrayResponse response);


    /**
     * Slot settings are bundled into a single MzAdSlotPara, and results go to an MzAdDatasListener
     * rather than an AdResponse.
     */
    public AdRequest loadAdDatas(MzAdSlotPara adSlotPara, MzAdDatasListener listener);


    /**
     * The forms from here hand back the AdData as the return value, with no callback and no
     * AdRequest handle.
     */
    public AdData load(String slotId);

    public AdData load(String slotId, long timeout);

    public AdData load(String slotId, Map<String, String> extras);

    public AdData load(String slotId, long timeout, Map<String, String> extras);

    @Deprecated
    public AdData[] load(String[] slotIds);

    @Deprecated
    public AdData[] load(String[] slotIds, long timeout);

    @Deprecated
    public AdData[] load(String[] slotIds, Map<String, String> extras);

    @Deprecated
    public AdData[] load(String[] slotIds, long timeout, Map<String, String> extras);

    @Deprecated
    public AdData[] load(String[] slotIds, String slotSizeList);

    @Deprecated
    public AdData[] load(String[] slotIds, String slotSizeList, long timeout);

    @Deprecated
    public AdData[] load(String[] slotIds, String slotSizeList, Map<String, String> extras);

    @Deprecated
    public AdData[] load(String[] slotIds, String slotSizeList, long timeout, Map<String, String> extras);

    @Deprecated
    public AdData[] load(String[] slotIds, JSONObject params);

    @Deprecated
    public AdData[] load(String[] slotIds, JSONObject params, long timeout);

    @Deprecated
    public AdData[] load(String[] slotIds, JSONObject params, Map<String, String> extras);

    @Deprecated
    public AdData[] load(String[] slotIds, JSONObject params, long timeout, Map<String, String> extras);
}
