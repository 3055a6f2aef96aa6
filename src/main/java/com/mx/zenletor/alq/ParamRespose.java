/*
 * Holds a server answer as read by Gson: a numeric code, a message and a payload of any shape.
 * Gson fills the fields by reflection, so there are no setters.
 */
package com.mx.zenletor.alq;

/**
 * 接口返回结构，code 为 200 表示成功
 */
public class ParamRespose {
    private int code;
    private String info;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public Object getData() {
        return data;
    }
}
