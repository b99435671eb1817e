/*
 * Request type with an info string and an inner Model holding tynamickey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabydtpjRequest extends ServiceRequest {
    public String info = "";

    /**
     * Assigns the argument as given, with no null or empty check.
     */
    public GetbabydtpjRequest(String info) {
        this.info = info;
    }

    public GetbabydtpjRequest() {
    }

    public class Model extends ServiceRequest {
        public String tynamickey = "";
        public String schoolkey = "";

    }
}
