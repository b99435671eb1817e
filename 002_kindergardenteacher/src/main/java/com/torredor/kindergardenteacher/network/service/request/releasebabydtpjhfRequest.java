/*
 * Carries one request with info from the one-argument constructor and a Model that adds
 * dynamicpjkey to the fields of ReleasebabydtpjRequest.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class releasebabydtpjhfRequest extends ServiceRequest {

    public String info = "";

    public releasebabydtpjhfRequest() {

    }

    public releasebabydtpjhfRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String dynamickey = "";
        public String dynamicpjkey = "";
        public String assessperson = "";
        public String assesstext = "";
        public String schoolkey = "";
        /**
         * These are String fields that default to empty, unlike the int plrtype and iszan in
         * ReleasebabydtpjRequest.
         */
        public String plrtype = "";
        public String iszan = "";
    }
}
