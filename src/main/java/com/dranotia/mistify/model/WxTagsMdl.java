/*
 * Models a label (tag) as Gson maps it from JSON, with its name, type, match field, value list, id
 * and site id. It also builds OkHttp JSON request bodies in two ways: from the current fields to
 * update an existing label, and from a name alone to create a new one. Both builders put keys into
 * a HashMap and serialize it with a fresh Gson, so the key order in the output JSON is not fixed.
 */
package com.dranotia.mistify.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WxTagsMdl implements Serializable {

    @SerializedName("values")
    @Expose
    private List<String> values;

    @SerializedName("match")
    @Expose
    private String match;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("site_id")
    @Expose
    private String site_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * Each null string among type, name and match is sent as "" rather than dropped, e.g. a null
     * name yields "name":"". The "id" key takes its value from site_id, not from id. values goes
     * in as stored, without a null substitute.
     */
    public RequestBody getLabelUpdateRequestBody() {
        HashMap<String,Object> jsonParams = new HashMap<>();

        jsonParams.put("type",getType() != null ? getType() : "");
        jsonParams.put("name",getName() != null ? getName() : "");
        jsonParams.put("match",getMatch() != null ? getMatch() : "");
        jsonParams.put("id",getSite_id() != null ? getSite_id() : "");
        jsonParams.put("values",  getValues());

        String jsonValue = "";
        Gson gson = new Gson();
        jsonValue = gson.toJson(jsonParams);
        // Sends the serialized map with the application/json media type.
        return RequestBody.create(MediaType.parse("application/json"),jsonValue);
    }

    /**
     * Static, because a new label needs only a name: it is always sent with type "match", op "in",
     * match "ap_id" and an empty values list, which serializes as [].
     */
    public static RequestBody getLabelAddRequestBody(String name){
        HashMap<String,Object> jsonParams = new HashMap<>();

        jsonParams.put("type","match");
        jsonParams.put("op","in");
        jsonParams.put("name",name);
        jsonParams.put("match","ap_id");
        jsonParams.put("values",  new ArrayList<>());

        String jsonValue = "";
        Gson gson = new Gson();
        jsonValue = gson.toJson(jsonParams);
        return RequestBody.create(MediaType.parse("application/json"),jsonValue);
    }

}
