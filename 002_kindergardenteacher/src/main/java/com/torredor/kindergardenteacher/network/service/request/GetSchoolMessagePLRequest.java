/*
 * Request type with an info string and an inner Model holding schoolkey and ywtzkey, both empty by
 * default.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetSchoolMessagePLRequest  extends ServiceRequest{
    public String info = "";

    /**
     * Stores the given string as is; a null argument leaves info null.
     */
    public GetSchoolMessagePLRequest(String info) {
        this.info = info;
    }

    public GetSchoolMessagePLRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";
        public String ywtzkey = "";

    }
}
