/*
 * Carries one request made of three parts. info comes from the one-argument constructor, and Model
 * holds text, keys, a Gson JsonArray babykeylist and an int type. A files list sits on the outer
 * request rather than in the Model.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

import com.google.gson.JsonArray;

import java.util.ArrayList;

public class ReleasespacejcRequest extends ServiceRequest {

    public String info = "";

    public ReleasespacejcRequest() {

    }

    public ReleasespacejcRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String spacejctext = "";
        public String teacherkey = "";
        public String schoolkey = "";
        public JsonArray babykeylist = new JsonArray();
        public int spacejctype = 0;
    }

    /**
     * Held on the outer object rather than in Model, and starts as an empty ArrayList.
     */
    public ArrayList<String> files = new ArrayList<>();
}
