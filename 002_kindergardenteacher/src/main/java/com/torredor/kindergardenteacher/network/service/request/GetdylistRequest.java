/*
 * Request type with an info string and an inner Model of year, month, schoolkey and classkey
 * strings.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetdylistRequest extends ServiceRequest {
    public String info = "";

    public GetdylistRequest(String info) {
        this.info = info;
    }

    public GetdylistRequest() {
    }

    public class Model extends ServiceRequest {
        /**
         * Year and month are Strings here, unlike the int year and month in
         * GetbabyattendanceRequest.
         */
        public String year = "";
        public String schoolkey = "";
        public String month = "";
        public String classkey = "";

    }
}
