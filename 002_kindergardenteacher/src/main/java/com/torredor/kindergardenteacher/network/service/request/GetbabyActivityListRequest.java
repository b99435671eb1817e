/*
 * Request type with an info string and an inner Model of schoolkey, ylpersonkey, hdkey and an int
 * ylrsftype.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabyActivityListRequest extends ServiceRequest {
    public String info = "";

    public GetbabyActivityListRequest(String info) {
        this.info = info;
    }

    public GetbabyActivityListRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";
        public String ylpersonkey = "";
        /**
         * Defaults to 1 rather than 0, so a Model that is never assigned still holds 1.
         */
        public int ylrsftype = 1;
        public  String hdkey = "";

    }
}
