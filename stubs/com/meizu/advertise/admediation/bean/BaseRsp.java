// Stand-in for the ad mediation SDK's response envelope: the server's code and message.
package com.meizu.advertise.admediation.bean;

public class BaseRsp {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseRsp{code=" + code + ", message='" + message + "'} ";
    }
}
