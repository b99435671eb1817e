/*
 * Request type with an info string and an inner Model of babykey, schoolkey and int year and month
 * fields.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabyattendanceRequest extends ServiceRequest {
    public String info = "";

    public GetbabyattendanceRequest(String info) {
        this.info = info;
    }

    public GetbabyattendanceRequest() {
    }

    public class Model extends ServiceRequest {
        public  String babykey = "";
        /**
         * Both year and month start at 0 and stay 0 unless assigned.
         */
        public int year = 0;
        public String schoolkey = "";
        public int month=0;

    }
}
