/*
 * Request type with an info string and an inner Model pairing teacherkey with schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabyWorkRequest extends ServiceRequest {

    /**
     * Empty string by default, replaced only by the one-argument constructor.
     */
    public String info = "";

    public GetbabyWorkRequest(String info) {
        this.info = info;
    }

    public GetbabyWorkRequest() {
    }

    public class Model extends ServiceRequest {
        public  String teacherkey = "";
        public String schoolkey = "";

    }
}
