/*
 * Request type with an info string and an inner Model holding schoolkey and classkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetBabyrPcountRequest extends ServiceRequest {
    /**
     * Empty by default; only the one-argument constructor changes it.
     */
    public String info = "";

    public GetBabyrPcountRequest(String info) {
        this.info = info;
    }

    public GetBabyrPcountRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";
        public String classkey = "";

    }
}
