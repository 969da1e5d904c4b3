/*
 * Carries the same five int counters as the other per-processor classes. Gson fills them from the
 * JSON keys named in each @SerializedName, and toString prints them as name = 'value' pairs after
 * a Cpu2{ prefix.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Cpu2 {
    /**
     * Gson writes these private fields directly, so parsing does not need the setters. A missing
     * key leaves 0, which reads the same as a reported zero.
     */
    @SerializedName("system")
    private int system;
    @SerializedName("idle")
    private int idle;
    @SerializedName("usage")
    private int usage;
    @SerializedName("interrupt")
    private int interrupt;
    @SerializedName("user")
    private int user;

    public void setSystem(int system) {
        this.system = system;
    }

    public int getSystem() {
        return system;
    }

    public void setIdle(int idle) {
        this.idle = idle;
    }

    public int getIdle() {
        return idle;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    public int getUsage() {
        return usage;
    }

    public void setInterrupt(int interrupt) {
        this.interrupt = interrupt;
    }

    public int getInterrupt() {
        return interrupt;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "Cpu2{" +
                "system = '" + system + '\'' +
                ",idle = '" + idle + '\'' +
                ",usage = '" + usage + '\'' +
                ",interrupt = '" + interrupt + '\'' +
                ",user = '" + user + '\'' +
                "}";
    }
}
