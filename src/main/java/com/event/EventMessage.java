package com.event;

import android.os.Bundle;

/**
 * 请求结果消息：requestCode + 发送者类型 + 数据
 */
public class EventMessage {
    private int requestCode;
    private String type;
    private Bundle bundle;

    public EventMessage(int requestCode, String type, Bundle bundle) {
        this.requestCode = requestCode;
        this.type = type;
        this.bundle = bundle;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
