/*
 * Request type with an info string and an inner Model whose single field is schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetcourseplaceRequest extends ServiceRequest {
    public String info = "";

    public GetcourseplaceRequest(String info) {
        this.info = info;
    }

    public GetcourseplaceRequest() {
    }

    /**
     * Non-static, so creating it needs an outer GetcourseplaceRequest.
     */
    public class Model extends ServiceRequest {
        public String schoolkey = "";

    }
}
