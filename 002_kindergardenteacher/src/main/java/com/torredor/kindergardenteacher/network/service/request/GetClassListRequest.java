/*
 * Request type with an info string and an inner Model whose only field is schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetClassListRequest extends ServiceRequest {
    public String info = "";

    public GetClassListRequest(String info) {
        this.info = info;
    }

    public GetClassListRequest() {
    }

    /**
     * Model itself extends ServiceRequest directly, not this outer class.
     */
    public class Model extends ServiceRequest {
        public String schoolkey = "";

    }
}
