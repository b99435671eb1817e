/*
 * Request type with an info string and an inner Model that adds babykey to the year, month,
 * schoolkey and classkey strings of GetdylistRequest.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetdylistbybabyRequest extends ServiceRequest {
    public String info = "";

    public GetdylistbybabyRequest(String info) {
        this.info = info;
    }

    public GetdylistbybabyRequest() {
    }

    /**
     * Every field starts as the empty string.
     */
    public class Model extends ServiceRequest {
        public  String babykey = "";
        public String year = "";
        public String schoolkey = "";
        public String month = "";
        public String classkey = "";


    }

}
