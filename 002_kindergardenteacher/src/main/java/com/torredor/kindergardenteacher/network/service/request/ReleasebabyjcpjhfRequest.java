/*
 * Carries one request with info from the one-argument constructor and a Model that adds
 * spacejcpjkey to the fields of ReleasebabyjcpjRequest.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleasebabyjcpjhfRequest extends ServiceRequest {

    public String info = "";

    public ReleasebabyjcpjhfRequest() {

    }

    public ReleasebabyjcpjhfRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String spacejckey = "";
        public String assessperson = "";
        public String assesstext = "";
        public String schoolkey = "";
        /**
         * Here plrtype and iszan are Strings that default to empty. ReleasebabyjcpjRequest
         * declares them as ints that default to 1 and 0.
         */
        public String plrtype = "";
        public String iszan = "";
        public String spacejcpjkey = "";
    }
}
