/*
 * Holds a Retrofit Response for listeners; getCode reads 0 when no response is set, and is200 is
 * true only for exactly 200.
 */
package com.dranotia.mistify.api;

import retrofit2.Response;

public class MSTResponse<T> {
    private Response<T> raw;

    public MSTResponse() {

    }

    public MSTResponse(Response<T> response) {
        this.raw = response;
    }

    public int getCode() {
        return raw != null ? raw.code() : 0;
    }

    public Response<T> getRaw() {
        return raw;
    }

    public void setRaw(Response<T> raw) {
        this.raw = raw;
    }

    public boolean is200() {
        return getCode() == 200;
    }
}
