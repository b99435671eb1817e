/*
 * Carries one request with info from the one-argument constructor and a Model of schoolkey,
 * opiniontext, fbperson and an int flg.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class UpopinionRequest extends ServiceRequest {

    public String info = "";

    public UpopinionRequest() {

    }

    public UpopinionRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String schoolkey = "";
        /**
         * Starts at 2 unless changed.
         */
        public int flg = 2;
        public String opiniontext = "";
        public String fbperson = "";
    }
}
