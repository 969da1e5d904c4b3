/*
 * Groups per-processor readings under the JSON keys cpu0 through cpu3. Gson maps each key to its
 * own class, and the class exposes them through getters and setters.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class Cpus {
    @SerializedName("cpu0")
    private Cpu0 cpu0;
    @SerializedName("cpu1")
    private Cpu1 cpu1;

    @SerializedName("cpu2")
    private Cpu2 cpu2;

    public void setCpu2(Cpu2 cpu2) {
        this.cpu2 = cpu2;
    }

    public Cpu2 getCpu2() {
        return cpu2;
    }

    @SerializedName("cpu3")
    private Cpu3 cpu3;

    public void setCpu3(Cpu3 cpu3) {
        this.cpu3 = cpu3;
    }

    public Cpu3 getCpu3() {
        return cpu3;
    }

    public void setCpu0(Cpu0 cpu0) {
        this.cpu0 = cpu0;
    }

    public Cpu0 getCpu0() {
        return cpu0;
    }

    public void setCpu1(Cpu1 cpu1) {
        this.cpu1 = cpu1;
    }

    public Cpu1 getCpu1() {
        return cpu1;
    }

    @Override
    public String toString() {
        // Prints cpu2 and cpu3 ahead of cpu0 and cpu1, which differs from the field order. A
        // processor key missing from the JSON leaves its field null, and it shows as 'null'.
        return
                "Cpus{" +
                        "cpu2 = '" + cpu2 + '\'' +
                        ",cpu3 = '" + cpu3 + '\'' +
                        ",cpu0 = '" + cpu0 + '\'' +
                        ",cpu1 = '" + cpu1 + '\'' +
                        "}";
    }
}
