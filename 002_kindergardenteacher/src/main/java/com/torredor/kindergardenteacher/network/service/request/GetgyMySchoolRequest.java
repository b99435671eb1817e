/*
 * Request type with an info string and an inner Model carrying only schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetgyMySchoolRequest  extends ServiceRequest {
    public String info = "";

    /**
     * Stores the argument unchanged.
     */
    public GetgyMySchoolRequest(String info) {
        this.info = info;
    }

    public GetgyMySchoolRequest() {
    }

    public class Model extends ServiceRequest {
        public  String schoolkey = "";

    }
}
