/*
 * Request type with an info string and an inner Model of personkey, schoolkey, newkey and an int
 * ydrtype.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetnewsListRequest extends ServiceRequest {
    public String info = "";

    public GetnewsListRequest(String info) {
        this.info = info;
    }

    public GetnewsListRequest() {
    }

    public class Model extends ServiceRequest {
        public  String personkey = "";
        /**
         * Defaults to 1, so it holds 1 unless reassigned.
         */
        public int ydrtype = 1;
        public String schoolkey = "";
        public  String newkey = "";

    }
}
