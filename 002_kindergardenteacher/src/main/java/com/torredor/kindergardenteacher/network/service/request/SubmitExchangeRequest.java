/*
 * Carries one request with info from the one-argument constructor and a Model that pairs babykey,
 * schoolkey and teacherkey with a remark and six int state fields.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SubmitExchangeRequest extends ServiceRequest {

    public String info = "";

    public SubmitExchangeRequest() {

    }

    public SubmitExchangeRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String babykey = "";
        public String schoolkey = "";
        /**
         * Each of the six state ints starts at 1, so any that are left unset carry 1.
         */
        public int waterstate = 1;
        public int stoolstate = 1;
        public int exstate = 1;
        public String remark = "";
        public int sleepstate = 1;
        public int moodstate = 1;
        public int tempstate = 1;
        public String teacherkey = "";
    }
}
