/*
 * Carries one request with info from the one-argument constructor and a Model of three String keys
 * plus an int qdtype.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SaveSignInRequest extends ServiceRequest {

    public String info = "";

    public SaveSignInRequest() {

    }

    public SaveSignInRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String schoolkey = "";
        public String babykey = "";
        /**
         * Starts at 0 until set.
         */
        public int qdtype = 0;
    }
}
