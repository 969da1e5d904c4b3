/*
 * Maps a JSON object whose keys are the digits 0 and 1 onto two typed port fields, because Java
 * field names cannot be digits; the accessors use the JsonMember0 and JsonMember1 names.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class Ports
{
    @SerializedName("0")
    private MxEdgePort0 mxEdgePort0;
    @SerializedName("1")
    private MxEdgePort1 mxEdgePort1;

    public void setJsonMember0(MxEdgePort0 mxEdgePort0){
        this.mxEdgePort0 = mxEdgePort0;
    }

    public MxEdgePort0 getJsonMember0(){
        return mxEdgePort0;
    }

    public void setJsonMember1(MxEdgePort1 mxEdgePort1){
        this.mxEdgePort1 = mxEdgePort1;
    }

    public MxEdgePort1 getJsonMember1(){
        return mxEdgePort1;
    }

    @Override
    public String toString(){
        // Labels the output with the JSON keys 0 and 1.
        return
                "Ports{" +
                        "0 = '" + mxEdgePort0 + '\'' +
                        ",1 = '" + mxEdgePort1 + '\'' +
                        "}";
    }
}
