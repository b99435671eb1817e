/*
 * Carries one request with info from the one-argument constructor and a Model that pairs
 * dynamickey with assessperson, assesstext, schoolkey and two int fields.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleasebabydtpjRequest extends ServiceRequest {

    public String info = "";

    public ReleasebabydtpjRequest() {

    }

    public ReleasebabydtpjRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String dynamickey = "";
        public String assessperson = "";
        public String assesstext = "";
        public String schoolkey = "";
        /**
         * plrtype starts at 1 and iszan at 0 until the caller changes them.
         */
        public int plrtype = 1;
        public int iszan = 0;
    }
}
