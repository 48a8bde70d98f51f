package com.belvelor.xingkong.moduel.mvp.bean.response;

/**
 * The city's news stream: the same shape as a category's content.
 */
public class CityNewData extends CategoryContentResponse {
}
