/*
 * Holds one processor's counters as Gson reads them from JSON. Each of the five int fields is
 * bound by @SerializedName to a key of the same name, and toString prints them in declaration
 * order with each value in single quotes.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Cpu1 {
    /**
     * A key that is absent from the JSON leaves its int at the default 0, so a missing value
     * cannot be told apart from a reported zero.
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
        return "Cpu1{" +
                "system = '" + system + '\'' +
                ",idle = '" + idle + '\'' +
                ",usage = '" + usage + '\'' +
                ",interrupt = '" + interrupt + '\'' +
                ",user = '" + user + '\'' +
                "}";
    }
}
