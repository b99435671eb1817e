/*
 * Carries one request with info from the one-argument constructor and a Model of three keys:
 * notkey, teacherkey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SHnotifyRequest extends ServiceRequest {

    public String info = "";

    public SHnotifyRequest() {

    }

    public SHnotifyRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String notkey = "";
        public String teacherkey = "";
        public String schoolkey = "";
    }
}
