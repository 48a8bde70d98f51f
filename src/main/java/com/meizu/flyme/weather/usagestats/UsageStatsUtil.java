/*
 * Builds analytics events for the home screen. Each method puts an element id and a city name into
 * a new map, picks an action name from pageType, and passes both to UsageStatsHelper through the
 * application instance.
 */
package com.meizu.flyme.weather.usagestats;

import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.util.StringUtils;

import java.util.HashMap;

public class UsageStatsUtil {

    private static final String TAG = "UsageStatsUtil";

    private static UsageStatsUtil sUsageStatsUtil;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static UsageStatsUtil instance(){
        if(sUsageStatsUtil == null){
            sUsageStatsUtil = new UsageStatsUtil();
        }
        return sUsageStatsUtil;
    }

    /**
     * The element id is stored under "content" and contentId under "city_name". A pageType of
     * "click" selects the click action; any other value selects the page action.
     */
    public void homeIndexStatstic(String pageType, String elementId, String contentId){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("content",elementId);
        hashMap.put("city_name",contentId);

        String actionMsg = StringUtils.equals(pageType,"click")? "home_click_inbox" : "home_page_inbox";
        UsageStatsHelper.instance(WeatherApplication.getInstance()).onActionX(actionMsg,hashMap);
    }

    /**
     * Three-way choice: "click" and "close" each select their own action, and any other pageType
     * is reported as an exposure.
     */
    public void homeAdIconStatstic(String pageType, String elementId, String contentId){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("name",elementId);
        hashMap.put("city_name",contentId);

        String actionMsg = "home_ad_icon_expose";
        if(StringUtils.equals(pageType,"click")){
            actionMsg = "home_ad_icon_click";
        }else if(StringUtils.equals(pageType,"close")){
            actionMsg = "home_ad_icon_close";
        }
        UsageStatsHelper.instance(WeatherApplication.getInstance()).onActionX(actionMsg,hashMap);
    }
    /**
     * Same pattern, with the element id stored as "ad_name": "click" gives the click action and
     * any other value gives the exposure action.
     */
    public void homeToolBarAdStatstic(String pageType, String elementId, String contentId){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("ad_name",elementId);
        hashMap.put("city_name",contentId);

        String actionMsg = StringUtils.equals(pageType,"click")? "home_ad_toolbar_click" : "home_ad_toolbar_expose";
        UsageStatsHelper.instance(WeatherApplication.getInstance()).onActionX(actionMsg,hashMap);
    }
}
