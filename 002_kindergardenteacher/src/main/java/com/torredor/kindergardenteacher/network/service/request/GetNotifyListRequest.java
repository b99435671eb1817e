/*
 * Request type with an info string and an inner Model of four string fields: notkey, personkey,
 * schoolkey and ylrsftype.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetNotifyListRequest extends ServiceRequest {
    public String info = "";

    public GetNotifyListRequest(String info) {
        this.info = info;
    }

    public GetNotifyListRequest() {
    }

    public class Model extends ServiceRequest {
        public String notkey = "";
        public String personkey = "";
        public String schoolkey = "";
        /**
         * Declared as a String here, whereas GetbabyActivityListRequest declares ylrsftype as an
         * int defaulting to 1.
         */
        public String ylrsftype = "";


    }

}
