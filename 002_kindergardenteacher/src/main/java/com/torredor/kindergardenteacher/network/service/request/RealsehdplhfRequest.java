/*
 * Carries one request: info comes from the one-argument constructor or stays empty, and Model
 * holds the payload fields.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class RealsehdplhfRequest extends ServiceRequest {

    public String info = "";

    public RealsehdplhfRequest() {

    }

    public RealsehdplhfRequest(String api) {
        this.info = api;
    }

    /**
     * Model is a non-static inner class, so it is created through an outer instance, as in req.new
     * Model().
     */
    public class Model extends ServiceRequest {

        public String hdplperson = "";
        public String pltext = "";
        public int plrtype = 1;
        public String schoolkey = "";
        public String hdpjkey = "";
        public String hdkey = "";
    }
}
