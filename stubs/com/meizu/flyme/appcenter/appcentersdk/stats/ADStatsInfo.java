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

    public Map<String, String> getFields() {
        return mFields;
    }

    @Override
    public String toString() {
        return mFields.toString();
    }

    public static final class Builder {
        private final Map<String, String> mFields = new LinkedHashMap<>();

        public Builder setAction(String value) {
            mFields.put("action", value);
            return this;
        }

        public Builder setBiz(String value) {
            mFields.put("biz", value);
            return this;
        }

        public Builder setDownload_pkg(String value) {
            mFields.put("download_pkg", value);
            return this;
        }

        public Builder setKw(String value) {
            mFields.put("kw", value);
            return this;
        }

        public Builder setPosition_id(String value) {
            mFields.put("position_id", value);
            return this;
        }

        public Builder setRequest_id(String value) {
            mFields.put("request_id", value);
            return this;
        }

        public Builder setStatus(String value) {
            mFields.put("status", value);
            return this;
        }

        public ADStatsInfo build() {
            return new ADStatsInfo(new LinkedHashMap<>(mFields));
        }
    }
}
