// Stand-in for the ByteDance ad SDK (not served): it loads no ad.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private String name;

    public String getName() {
        return name;
    }
}
