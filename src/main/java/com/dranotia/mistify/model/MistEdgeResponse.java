/*
 * Wraps a JSON object whose capitalised Response key holds a list of MistEdgeModel records. Gson
 * matches keys case-sensitively, so a lower-case response key leaves the list null.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MistEdgeResponse {

    @SerializedName("Response")
    private List<MistEdgeModel> response;

    public void setResponse(List<MistEdgeModel> response){
        this.response = response;
    }

    public List<MistEdgeModel> getResponse(){
        return response;
    }

    @Override
    public String toString() {
        return
                "Response{" +
                        "response = '" + response + '\'' +
                        "}";
    }
}
