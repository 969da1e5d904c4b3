package com.dranotia.mistify.api;

import retrofit2.Response;

public class MSTResponse {
    private Response raw;

    public MSTResponse() {

    }

    public MSTResponse(Response response) {
        this.raw = response;
    }

    /**
     * Returns 0 when no response is wrapped, so is200 is then false.
     */
    public int getCode() {
        return raw != null ? raw.code() : 0;
    }

    public Response getRaw() {
        return raw;
    }

    public void setRaw(Response raw) {
        this.raw = raw;
    }

    public boolean is200() {
        return getCode() == 200;
    }
}
