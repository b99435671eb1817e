/*
 * Request type with an info string and an inner Model holding schoolkey and dates.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetdymanagerRequest  extends ServiceRequest {
    public String info = "";

    public GetdymanagerRequest(String info) {
        this.info = info;
    }

    public GetdymanagerRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";
        /**
         * Plain String, and this class enforces no format on it.
         */
        public String dates = "";

    }
}
