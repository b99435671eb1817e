/*
 * Carries one request with info from the one-argument constructor and a Model holding teacherkey,
 * schoolkey and the old and new password strings, all starting empty.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SetPasswordRequest extends ServiceRequest {

    public String info = "";

    public SetPasswordRequest() {

    }

    public SetPasswordRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String oldpassword = "";
        public String schoolkey = "";
        public String newpassword = "";
    }
}
