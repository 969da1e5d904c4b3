/*
 * Holds one result entry that pairs an mxedge_id with a count; Gson fills the fields from the
 * snake_case JSON keys, or the setters do.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class MxEdgeStatsResult {
    @SerializedName("mxedge_id")
    private String mxedgeId;
    /**
     * The count is a primitive int, so a missing count key leaves it at 0 rather than null.
     */
    @SerializedName("count")
    private int count;

    public void setMxedgeId(String mxedgeId){
        this.mxedgeId = mxedgeId;
    }

    public String getMxedgeId(){
        return mxedgeId;
    }

    public void setCount(int count){
        this.count = count;
    }

    public int getCount(){
        return count;
    }

    @Override
    public String toString(){
        // The text starts with ResultsItem rather than the class name, so log searches must use
        // that label.
        return
                "ResultsItem{" +
                        "mxedge_id = '" + mxedgeId + '\'' +
                        ",count = '" + count + '\'' +
                        "}";
    }

}
