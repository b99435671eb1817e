/*
 * Request type with an info string and an inner Model holding teacherkey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabyActivityRequest extends ServiceRequest {
    public String info = "";

    public GetbabyActivityRequest(String info) {
        this.info = info;
    }

    public GetbabyActivityRequest() {
    }

    /**
     * Needs an enclosing GetbabyActivityRequest instance to be created.
     */
    public class Model extends ServiceRequest {
        public  String teacherkey = "";
        public String schoolkey = "";

    }
}
