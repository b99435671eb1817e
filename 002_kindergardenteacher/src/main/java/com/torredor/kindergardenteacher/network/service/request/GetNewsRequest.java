/*
 * Request type with an info string and an inner Model carrying just schoolkey, which stays empty
 * until set.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetNewsRequest extends ServiceRequest {
    public String info = "";

    public GetNewsRequest(String info) {
        this.info = info;
    }

    /**
     * Leaves info at its empty-string default.
     */
    public GetNewsRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";

    }
}
