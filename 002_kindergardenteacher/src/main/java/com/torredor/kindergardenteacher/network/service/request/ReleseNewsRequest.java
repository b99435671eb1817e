/*
 * Carries one request: info from the one-argument constructor, a Model of five String fields, and
 * an imgfile String kept on the outer request beside Model.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleseNewsRequest extends ServiceRequest {

    public String info = "";

    public ReleseNewsRequest() {

    }

    public ReleseNewsRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {


        public String teacherkey = "";
        public String newtitle = "";
        public String schoolkey = "";
        public String newtext = "";
        public String classkey = "";
    }

    /**
     * Empty until set, and it lives outside Model.
     */
    public String imgfile = "";
}
