/*
 * Holds a statistics response parsed by Gson: total and percentage counts, start and end values, a
 * limit, a distinct key name and a list of MxClusterResults rows. It matches MxEdgeStats field for
 * field except for the element type of results.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MxClusterStats {

    @SerializedName("total")
    private int total;

    @SerializedName("percentage")
    private int percentage;

    /**
     * start and end are double, so fractional JSON numbers parse here. The int fields total,
     * percentage and limit accept 12.0 as 12 but reject 12.5.
     */
    @SerializedName("start")
    private double start;

    @SerializedName("limit")
    private int limit;

    @SerializedName("distinct")
    private String distinct;

    @SerializedName("end")
    private double end;

    /**
     * Null when the key is absent, while an empty JSON array gives an empty list, so callers must
     * handle both cases.
     */
    @SerializedName("results")
    private List<MxClusterResults> results;

    public void setTotal(int total){
        this.total = total;
    }

    public int getTotal(){
        return total;
    }

    public void setPercentage(int percentage){
        this.percentage = percentage;
    }

    public int getPercentage(){
        return percentage;
    }

    public void setStart(double start){
        this.start = start;
    }

    public double getStart(){
        return start;
    }

    public void setLimit(int limit){
        this.limit = limit;
    }

    public int getLimit(){
        return limit;
    }

    public void setDistinct(String distinct){
        this.distinct = distinct;
    }

    public String getDistinct(){
        return distinct;
    }

    public void setEnd(double end){
        this.end = end;
    }

    public double getEnd(){
        return end;
    }

    public void setResults(List<MxClusterResults> results){
        this.results = results;
    }

    public List<MxClusterResults> getResults(){
        return results;
    }

    @Override
    public String toString(){
        // Values print in quotes after their JSON key names, and results expands each row through
        // MxClusterResults.toString, e.g. results = '[ResultsItem{...}]'.
        return
                "MxClusterStats{" +
                        "total = '" + total + '\'' +
                        ",percentage = '" + percentage + '\'' +
                        ",start = '" + start + '\'' +
                        ",limit = '" + limit + '\'' +
                        ",distinct = '" + distinct + '\'' +
                        ",end = '" + end + '\'' +
                        ",results = '" + results + '\'' +
                        "}";
    }
}
