/*
 * Request type with an info string and an inner Model of schoolkey, dates and classkey strings.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetnodateevalRequest extends ServiceRequest {

    public String info = "";

    public GetnodateevalRequest(String info) {
        this.info = info;
    }

    public GetnodateevalRequest() {
    }

    /**
     * Adds classkey to the schoolkey and dates pair used by GetnowlistRequest.
     */
    public class Model extends ServiceRequest {
        public String schoolkey = "";
        public String dates = "";
        public String classkey = "";

    }
}
