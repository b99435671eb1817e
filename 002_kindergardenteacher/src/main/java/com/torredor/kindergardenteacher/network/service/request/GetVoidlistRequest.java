/*
 * Request type with an info string and an inner Model holding teacherkey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetVoidlistRequest extends ServiceRequest {
    public String info = "";

    /**
     * Assigns the argument without validation.
     */
    public GetVoidlistRequest(String info) {
        this.info = info;
    }

    public GetVoidlistRequest() {
    }

    public class Model extends ServiceRequest {
        public  String teacherkey = "";
        public String schoolkey = "";

    }
}
