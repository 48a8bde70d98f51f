/*
 * Serializes a request object to JSON with GsonUtil and, when a token is stored, splices a "token"
 * field in before the last closing brace. The result is wrapped as a UTF-8 JSON RequestBody, and
 * any exception is printed and null returned.
 */
package com.belvelor.xingkong.net;

import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.TextUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtil {
    public static RequestBody creatRequest(Object object) {
        RequestBody mbody=null;
        try {
            String param = GsonUtil.toJsonString(object);
            // logged without the token
            String logParam = param;
            // If there is no closing brace or no stored token, the body is still built, just
            // without a token.
            if (TextUtil.isNotEmpty(param) && param.contains("}")
                    && TextUtil.isNotEmpty(SharedPreferencesUtil.getToken(HfxtSDK.getApplication()))) {
                // For example, {"cityId":1} gives head {"cityId":1 and the result
                // {"cityId":1,"token":"t"}. For {}, the head ends with {, so no comma is added.
                String head=param.substring(0,param.lastIndexOf("}"));
                param=head+(head.trim().endsWith("{") ? "" : ",")
                        +"\"token\":\""+SharedPreferencesUtil.getToken(HfxtSDK.getApplication())+"\"}";
            }else {LogUtil.e("参数出错，加token失败");}

            LogUtil.d("请求参数：" + logParam);
            mbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mbody;
    }

}
