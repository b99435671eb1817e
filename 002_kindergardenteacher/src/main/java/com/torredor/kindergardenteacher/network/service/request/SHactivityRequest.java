/*
 * Carries one request with info from the one-argument constructor and a Model of three keys:
 * teacherkey, schoolkey and hdkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SHactivityRequest extends ServiceRequest {

    public String info = "";

    public SHactivityRequest() {

    }

    public SHactivityRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String schoolkey = "";
        public String hdkey = "";
    }
}
