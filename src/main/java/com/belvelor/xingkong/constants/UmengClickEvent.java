/*
 * Holds string event ids for click statistics, most of them tied by their comments to home-page
 * features. Each value matches its identifier apart from case, and no two values are equal.
 */
package com.belvelor.xingkong.constants;

public class UmengClickEvent {
    public static final String yichang = "yichang";
    public static final String zhoubao_wendu = "zhoubao_wendu";//周报中-看温度
    public static final String zhoubao_zhouxiangqing = "zhoubao_zhouxiangqing";//周报中-看周详情
    public static final String shouye_shiwuri = "shouye_shiwuri";//首页-15日
    public static final String shouye_sishiri = "shouye_sishiri";//首页-40日
    public static final String shouye_zhishu = "shouye_zhishu";//首页-看指数
    public static final String shouye_xiaoshi = "shouye_xiaoshi";//首页-逐时预报
    public static final String shouye_taifeng = "shouye_taifeng";//首页-台风
    public static final String shouye_duibi = "shouye_duibi";//首页-对比城市
    public static final String shiwu_yuxiang = "shiwu_yuxiang";
    public static final String shouye_jieqi = "shouye_jieqi";//首页-节气
    public static final String shouye_zichanzixun = "shouye_zichanzixun";//首页-资产咨询
    /**
     * This is the only constant here with an upper-case identifier; its value stays lower-case and
     * differs from shouye_zhoubaoicon below only by the icon suffix.
     */
    public static final String SHOUYE_ZHOUBAO = "shouye_zhoubao";//首页-周报
    public static final String shouye_zhoubaoicon = "shouye_zhoubaoicon";//首页-周报图标
    public static final String shouye_yuexiang = "shouye_yuexiang";//首页-月像
    public static final String shouye_yujing = "shouye_yujing";//首页-预警
    public static final String shouye_yuntu = "shouye_yuntu";//首页-云图
    public static final String shouye_kongqizhiliang = "shouye_kongqizhiliang";//首页-空气质量

}
