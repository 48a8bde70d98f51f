// Stand-in for the combined splash SDK's ad location config: per location, the plan, the daily
// cap, show duration, interval and the ordered CP rules.
package com.meizu.flyme.adcombined.SplashAd.bean;

import java.util.List;

public class ServerConfigBean {
    public List<AdLocation> adLocations;

    /** The location with that id, or null. */
    public AdLocation getAdLocation(long locationId) {
        if (adLocations != null) {
            for (AdLocation location : adLocations) {
                if (location.locationId == locationId) {
                    return location;
                }
            }
        }
        return null;
    }

    public static class AdLocation {
        public long locationId;
        public long planId;
        public int maxPerShowtimes;
        public long duration;
        public long interval;
        public List<Rule> rules;

        public static class Rule {
            public int cpId;
            public String adId;

            @Override
            public String toString() {
                return "Rule{cpId=" + cpId + ", adId='" + adId + "'}";
            }
        }
    }
}
