/*
 * Request type with an info string and an inner Model of an int qdtype and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetwqdlistRequest extends ServiceRequest {
    public String info = "";

    public GetwqdlistRequest(String info) {
        this.info = info;
    }

    public GetwqdlistRequest() {
    }

    public class Model extends ServiceRequest {
        /**
         * Starts at 0 unless assigned.
         */
        public int qdtype = 0;
        public String schoolkey = "";

    }
}
