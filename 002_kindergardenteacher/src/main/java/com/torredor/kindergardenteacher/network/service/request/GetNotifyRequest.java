/*
 * Request type with an info string and an inner Model pairing teacherkey with schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetNotifyRequest extends ServiceRequest {
    public String info = "";

    public GetNotifyRequest(String info) {
        this.info = info;
    }

    public GetNotifyRequest() {
    }

    /**
     * Non-static, so instances are created through an existing outer request object.
     */
    public class Model extends ServiceRequest {
        public  String teacherkey = "";
        public String schoolkey = "";

    }
}
