// Stand-in for the app store SDK's AIDL message: an action, a result code and JSON data. No app store
// service is bound, so the message never crosses a process and is not parcelled.
package com.meizu.flyme.appcenter.aidl;

public class BaseAidlMsg {
    public int action;
    public int code;
    public String data;
    public String sourceApkInfo;

    @Override
    public String toString() {
        return "BaseAidlMsg{action=" + action + ", code=" + code + ", data=" + data + "}";
    }
}
