// Stand-in for the combined splash SDK's list of own ads.
package com.meizu.flyme.adcombined.SplashAd.bean;

import java.util.List;

public class SelfAdListBean {
    public List<SelfAdBean> data;
}
