/*
 * Request type with an info string and an inner Model holding teacheraccount and teacherpassword
 * strings.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class LoginRequest extends ServiceRequest {
    public String info = "";

    public LoginRequest(String info) {
        this.info = info;
    }

    public LoginRequest() {
    }

    public class Model extends ServiceRequest {
        /**
         * Plain String field, empty until assigned.
         */
        public String teacherpassword = "";
        public String teacheraccount = "";

    }
}
