/*
 * Request type with an info string and an inner Model keyed by babykey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabydtRequest extends ServiceRequest {
    public String info = "";

    public GetbabydtRequest(String info) {
        this.info = info;
    }

    public GetbabydtRequest() {
    }

    /**
     * Model extends ServiceRequest directly, not GetbabydtRequest.
     */
    public class Model extends ServiceRequest {
        public String babykey = "";
        public String schoolkey = "";

    }
}
