/*
 * Carries one request with info from the one-argument constructor and a Model of four String
 * fields that each default to empty.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleaseSchoolMessageRequest extends ServiceRequest {

    public String info = "";

    /**
     * The no-argument form leaves info as the empty string.
     */
    public ReleaseSchoolMessageRequest() {

    }

    public ReleaseSchoolMessageRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String ywtztext = "";
        public String teacherkey = "";
        public String schoolkey = "";
        public String ywtztitle = "";
    }
}
