/*
 * Request type with an info string and an inner Model holding newcommentkey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetnewslistHFRequest extends ServiceRequest {
    public String info = "";

    public GetnewslistHFRequest(String info) {
        this.info = info;
    }

    /**
     * Leaves info as the empty string.
     */
    public GetnewslistHFRequest() {
    }

    public class Model extends ServiceRequest {
        public String newcommentkey = "";
        public String schoolkey = "";

    }
}
