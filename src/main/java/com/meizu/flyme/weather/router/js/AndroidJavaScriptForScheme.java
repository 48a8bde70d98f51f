/*
 * Bridge for script on pages with a subject area. open launches the given package and target URL
 * through ActionRouter and then logs a "subject_area_click" event with the page's fields, and
 * subjectAreaShow logs a display event.
 */
package com.meizu.flyme.weather.router.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import java.util.HashMap;

public class AndroidJavaScriptForScheme {

    Context context;

    public AndroidJavaScriptForScheme(Context context){
        this.context = context;
    }

    @JavascriptInterface
    public void open(String name, String type, String content, String city, String id, String packageName, String goalUrl) {
        // Launching and logging each have their own try/catch, so a failed launch still lets the
        // click be logged, and a logging failure does not reach the page.
        try {
            ActionRouter.startAction(context, packageName, goalUrl, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            HashMap<String,String> params = new HashMap<>();
            params.put("type",type);
            params.put("content",content);
            params.put("city",city);
            params.put("id",id);
            UsageStatsHelper.instance(context).onActionX("subject_area_click",params);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void subjectAreaShow() {
        UsageStatsHelper.instance(context).onActionX("subject_area_show");
    }

}
