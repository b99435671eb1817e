/*
 * Request type with an info string and an inner Model keyed by babykey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetspacejcRequest extends ServiceRequest {
    public String info = "";

    /**
     * Stores the argument as given, null included.
     */
    public GetspacejcRequest(String info) {
        this.info = info;
    }

    public GetspacejcRequest() {
    }

    public class Model extends ServiceRequest {
        public String babykey = "";
        public String schoolkey = "";

    }
}
