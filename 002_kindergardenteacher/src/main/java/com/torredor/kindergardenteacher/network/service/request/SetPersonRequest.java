/*
 * Carries one request with info from the one-argument constructor and a Model of six String
 * fields, phone, email and remark among them, all defaulting to empty.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SetPersonRequest extends ServiceRequest {

    public String info = "";

    public SetPersonRequest() {

    }

    public SetPersonRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String teacherphone = "";
        public String schoolkey = "";
        public String teacherremark = "";
        public String teacheremail = "";
        public String byschool = "";
    }
}
