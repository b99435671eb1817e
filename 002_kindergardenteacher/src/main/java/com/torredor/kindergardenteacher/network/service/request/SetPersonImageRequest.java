/*
 * Carries one request: info from the one-argument constructor, a Model with only teacherkey and
 * schoolkey, and an img String held on the outer request.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SetPersonImageRequest extends ServiceRequest {

    public String info = "";

    public SetPersonImageRequest() {

    }

    public SetPersonImageRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String schoolkey = "";

    }

    public String img = "";
}
