/*
 * Key names and values for statistics payloads. ActionName and PageName are the keys
 * AppCenterSdk.statistics writes; the nested interfaces hold property keys and action names.
 */
package com.meizu.flyme.appcenter.appcentersdk;

public class StatsConstants {
    public static final String ActionName = "actionName";
    public static final String PageName = "pageName";

    public interface PropertyName {

        String AppId = "appid";
        String Name = "name";
        String ApkName = "apkname";
        String SourceApkName = "source_apkname";
        String SourceInfo = "source_info";

        String SourceLauchWay = "source_launch_way"; //来源启动方式
        String RequestId = "requestId";
    }

    public interface Action {
        String ClickTag = "click_tag";
        String ClickDetail = "click_detail";
        String ClickCategory = "click_category";
    }
}
