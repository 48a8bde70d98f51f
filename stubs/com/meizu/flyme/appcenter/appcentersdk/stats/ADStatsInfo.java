// Stand-in for the app store SDK's ad statistics event, built field by field.
package com.meizu.flyme.appcenter.appcentersdk.stats;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ADStatsInfo {
    private final Map<String, String> mFields;

    private ADStatsInfo(Map<String, String> fields) {
        mFields = fields;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return mFields.toString();
    }

    public static final class Builder {
        private final Map<String, String> mFields = new LinkedHashMap<>();

        private Builder set(String field, String value) {
            mFields.put(field, value);
            return this;
        }

        public Builder setAction(String value) {
            return set("action", value);
        }

        public Builder setBiz(String value) {
            return set("biz", value);
        }

        public Builder setDownload_pkg(String value) {
            return set("download_pkg", value);
        }

        public Builder setKw(String value) {
            return set("kw", value);
        }

        public Builder setPosition_id(String value) {
            return set("position_id", value);
        }

        public Builder setRequest_id(String value) {
            return set("request_id", value);
        }

        public Builder setStatus(String value) {
            return set("status", value);
        }

        public ADStatsInfo build() {
            return new ADStatsInfo(new LinkedHashMap<>(mFields));
        }
    }
}
