/*
 * Carries one request: info from the one-argument constructor, a Model with keys, an int lx and a
 * remark, and a file String on the outer request.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SaveTeacherfcRequest extends ServiceRequest {

    public String info = "";

    public SaveTeacherfcRequest() {

    }

    public SaveTeacherfcRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String schoolkey = "";
        public int lx = 0;
        public String remark = "";

    }

    public String file = "";
}
