/*
 * Request type with an info string and an inner Model holding imagekeylist alongside schoolkey and
 * teacherkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

import com.google.gson.JsonArray;

public class DeleteteacherimageRequest extends ServiceRequest {
    public String info = "";

    public DeleteteacherimageRequest(String info) {
        this.info = info;
    }

    public DeleteteacherimageRequest() {
    }

    public class Model extends ServiceRequest {
        /**
         * A new Gson JsonArray is created for each Model instance, so each Model starts with its
         * own empty list rather than a shared one.
         */
        public JsonArray imagekeylist = new JsonArray();
        public String schoolkey = "";
        public String teacherkey = "";

    }
}
