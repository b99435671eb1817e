/*
 * Carries one request with info from the one-argument constructor and a Model keyed by spacejckey,
 * with the same assess and int fields as ReleasebabydtpjRequest.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleasebabyjcpjRequest extends ServiceRequest {

    public String info = "";

    public ReleasebabyjcpjRequest() {

    }

    public ReleasebabyjcpjRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String spacejckey = "";
        public String assessperson = "";
        public String assesstext = "";
        public String schoolkey = "";
        /**
         * The defaults match ReleasebabydtpjRequest: plrtype is 1 and iszan is 0.
         */
        public int plrtype = 1;
        public int iszan = 0;
    }
}
