/*
 * Request type with an info string and an inner Model carrying schoolkey alone.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetwshnewsRequest extends ServiceRequest {
    public String info = "";

    public GetwshnewsRequest(String info) {
        this.info = info;
    }

    /**
     * Leaves info empty.
     */
    public GetwshnewsRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";

    }
}
