/*
 * Request type with an info string and an inner Model containing only schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetwshactivityRequest extends ServiceRequest {
    public String info = "";

    public GetwshactivityRequest(String info) {
        this.info = info;
    }

    public GetwshactivityRequest() {
    }

    /**
     * Extends ServiceRequest itself, independent of the outer class.
     */
    public class Model extends ServiceRequest {
        public String schoolkey = "";

    }
}
