/*
 * Carries one request: info from the one-argument constructor, a Model of sperson, pperson,
 * schoolkey, messagetext and two ints, and a file String on the outer request.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class releasemessagetoteacherRequest extends ServiceRequest {

    public String info = "";

    public releasemessagetoteacherRequest() {

    }

    public releasemessagetoteacherRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        /**
         * messagetype starts at 0, while state below starts at 1.
         */
        public int messagetype = 0;
        public String sperson = "";
        public int state = 1;
        public String pperson = "";
        public String schoolkey = "";
        public String messagetext = "";
    }

    public String file = "";
}
