/*
 * Request type with an info string and an inner Model holding just schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetwshnotifyRequest extends ServiceRequest {
    public String info = "";

    /**
     * Assigns the argument directly.
     */
    public GetwshnotifyRequest(String info) {
        this.info = info;
    }

    public GetwshnotifyRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";

    }
}
