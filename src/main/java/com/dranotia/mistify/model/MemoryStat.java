/*
 * Holds memory counters read by Gson, with plain accessors and a toString keyed by the JSON names.
 * The counters are totals, free and available amounts, buffers, cache, active and inactive counts,
 * usage, and swap figures. Unlike most models here it is not Serializable.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class MemoryStat {

    /**
     * Field widths differ: total, swap_total, swap_free, available and free are long, and the rest
     * are int. A JSON value above 2,147,483,647 in an int field makes Gson fail the whole parse
     * rather than truncate.
     */
    @SerializedName("total")
    private long total;

    @SerializedName("inactive")
    private int inactive;

    @SerializedName("swap_total")
    private long swapTotal;

    @SerializedName("buffers")
    private int buffers;

    /**
     * An int field such as usage accepts 42.0 as 42, but a fractional value such as 42.5 makes
     * Gson throw, since the value can't be an exact int.
     */
    @SerializedName("usage")
    private int usage;

    /**
     * Like every field here, a missing key reads as 0, so an absent counter can't be told apart
     * from a real zero.
     */
    @SerializedName("cached")
    private int cached;

    @SerializedName("swap_free")
    private long swapFree;

    @SerializedName("available")
    private long available;

    @SerializedName("swap_cached")
    private int swapCached;

    @SerializedName("active")
    private int active;

    @SerializedName("free")
    private long free;

    public void setTotal(long total){
        this.total = total;
    }

    public long getTotal(){
        return total;
    }

    public void setInactive(int inactive){
        this.inactive = inactive;
    }

    public int getInactive(){
        return inactive;
    }

    public void setSwapTotal(long swapTotal){
        this.swapTotal = swapTotal;
    }

    public long getSwapTotal(){
        return swapTotal;
    }

    public void setBuffers(int buffers){
        this.buffers = buffers;
    }

    public int getBuffers(){
        return buffers;
    }

    public void setUsage(int usage){
        this.usage = usage;
    }

    public int getUsage(){
        return usage;
    }

    public void setCached(int cached){
        this.cached = cached;
    }

    public int getCached(){
        return cached;
    }

    public void setSwapFree(long swapFree){
        this.swapFree = swapFree;
    }

    public long getSwapFree(){
        return swapFree;
    }

    public void setAvailable(long available){
        this.available = available;
    }

    public long getAvailable(){
        return available;
    }

    public void setSwapCached(int swapCached){
        this.swapCached = swapCached;
    }

    public int getSwapCached(){
        return swapCached;
    }

    public void setActive(int active){
        this.active = active;
    }

    public int getActive(){
        return active;
    }

    public void setFree(long free){
        this.free = free;
    }

    public long getFree(){
        return free;
    }

    @Override
    public String toString() {
        // Every value, long or int, is printed in quotes after its JSON key, e.g. total = '8000'.
        return
                "MemoryStat{" +
                        "total = '" + total + '\'' +
                        ",inactive = '" + inactive + '\'' +
                        ",swap_total = '" + swapTotal + '\'' +
                        ",buffers = '" + buffers + '\'' +
                        ",usage = '" + usage + '\'' +
                        ",cached = '" + cached + '\'' +
                        ",swap_free = '" + swapFree + '\'' +
                        ",available = '" + available + '\'' +
                        ",swap_cached = '" + swapCached + '\'' +
                        ",active = '" + active + '\'' +
                        ",free = '" + free + '\'' +
                        "}";
    }
}
