/*
 * Request type carrying an info string plus an inner Model with apptype, versionflg and versionno
 * fields.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class CheckVesionRequest extends ServiceRequest {
    public String info = "";

    public CheckVesionRequest(String info) {
        this.info = info;
    }

    public CheckVesionRequest() {
    }

    public class Model extends ServiceRequest {
        /**
         * Starts at 1, while versionflg starts at 0 and versionno starts empty.
         */
        public int apptype = 1;
        public int versionflg = 0;
        public String versionno = "";

    }
}
