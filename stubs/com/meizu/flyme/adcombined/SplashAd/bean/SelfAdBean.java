// Stand-in for the combined splash SDK's own ad: picture or video, its show window and where a
// click goes.
package com.meizu.flyme.adcombined.SplashAd.bean;

public class SelfAdBean {
    public int id;
    public String img;
    public String video;
    public long duration;
    public long startTime;
    public long endTime;
    public Action action;

    public static class Action {
        public String target;
        public String defaultTarget;
    }
}
