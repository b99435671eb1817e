/*
 * Request type with an info string and an inner Model of hdkey, hdplperson, pltext, schoolkey and
 * an int plrtype.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class RealsehdplRequest extends ServiceRequest {
    public String info = "";

    public RealsehdplRequest(String info) {
        this.info = info;
    }

    public RealsehdplRequest() {
    }

    public class Model extends ServiceRequest {
        /**
         * Defaults to 1, while the string fields start empty.
         */
        public  int plrtype = 1;
        public String schoolkey = "";
        public String pltext = "";
        public String hdplperson = "";
        public String hdkey = "";


    }
}
