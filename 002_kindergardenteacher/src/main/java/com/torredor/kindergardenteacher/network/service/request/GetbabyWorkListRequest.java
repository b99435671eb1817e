/*
 * Request type with an info string and an inner Model holding workkey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabyWorkListRequest extends ServiceRequest {
    public String info = "";

    public GetbabyWorkListRequest(String info) {
        this.info = info;
    }

    public GetbabyWorkListRequest() {
    }

    /**
     * Non-static inner class, so it is instantiated through an outer instance.
     */
    public class Model extends ServiceRequest {
        public  String workkey = "";
        public String schoolkey = "";

    }
}
