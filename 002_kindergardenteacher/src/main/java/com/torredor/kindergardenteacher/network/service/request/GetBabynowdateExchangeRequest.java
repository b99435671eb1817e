/*
 * Request type with an info string and an inner Model keyed by babykey and schoolkey, both
 * starting empty.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetBabynowdateExchangeRequest extends ServiceRequest {
    public String info = "";

    public GetBabynowdateExchangeRequest(String info) {
        this.info = info;
    }

    public GetBabynowdateExchangeRequest() {
    }

    /**
     * Non-static inner class, so it is created through an outer instance, as in request.new
     * Model().
     */
    public class Model extends ServiceRequest {
        public String babykey = "";
        public String schoolkey = "";

    }

}
