/*
 * Request type with an info string and an inner Model holding just schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetcourseRequest extends ServiceRequest {
    public String info = "";

    public GetcourseRequest(String info) {
        this.info = info;
    }

    /**
     * Leaves info at its empty default.
     */
    public GetcourseRequest() {
    }

    public class Model extends ServiceRequest {
        public  String schoolkey = "";

    }
}
