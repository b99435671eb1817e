/*
 * Request type with an info string and an inner Model holding schoolkey and dates.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetnowlistRequest extends ServiceRequest {
    public String info = "";

    public GetnowlistRequest(String info) {
        this.info = info;
    }

    public GetnowlistRequest() {
    }

    /**
     * Non-static inner class, created through an outer GetnowlistRequest.
     */
    public class Model extends ServiceRequest {

        public String schoolkey = "";
        public String dates = "";

    }
}
