/*
 * Carries one request with info from the one-argument constructor and a Model of seven String
 * fields, linkphone and linkperson among them, that each default to empty.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleseActivityRequest extends ServiceRequest {

    public String info = "";

    public ReleseActivityRequest() {

    }

    public ReleseActivityRequest(String api) {
        this.info = api;
    }

    /**
     * Needs an enclosing ReleseActivityRequest to construct, because it is a non-static inner
     * class.
     */
    public class Model extends ServiceRequest {

        public String linkphone = "";
        public String hdtitle = "";
        public String teacherkey = "";
        public String hdtext = "";
        public String schoolkey = "";
        public String linkperson = "";
        public String classkey = "";
    }
}
