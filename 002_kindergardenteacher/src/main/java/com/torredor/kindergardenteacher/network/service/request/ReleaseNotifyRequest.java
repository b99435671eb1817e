/*
 * Carries one request with an info string from the one-argument constructor and a Model whose
 * fields include a Gson JsonArray named classlist.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

import com.google.gson.JsonArray;

public class ReleaseNotifyRequest extends ServiceRequest {

    public String info = "";

    public ReleaseNotifyRequest() {

    }

    public ReleaseNotifyRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String nottitle = "";
        public String schoolkey = "";
        /**
         * Starts as an empty array rather than null, so callers can add entries at once.
         */
        public JsonArray classlist = new JsonArray();
        public String nottext = "";
    }
}
