/*
 * Holds one result row, an mxcluster_id string and a count, read by Gson; MxClusterStats keeps a
 * list of these rows.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class MxClusterResults {

    @SerializedName("mxcluster_id")
    private String mxclusterId;

    @SerializedName("count")
    private int count;

    public void setMxclusterId(String mxclusterId){
        this.mxclusterId = mxclusterId;
    }

    public String getMxclusterId(){
        return mxclusterId;
    }

    public void setCount(int count){
        this.count = count;
    }

    public int getCount(){
        return count;
    }

    @Override
    public String toString(){
        // Prints under the label ResultsItem rather than the class name, so log lines show
        // ResultsItem{mxcluster_id = '...',count = '...'}.
        return
                "ResultsItem{" +
                        "mxcluster_id = '" + mxclusterId + '\'' +
                        ",count = '" + count + '\'' +
                        "}";
    }
}
