/*
 * Maps one JSON object with the keys system, idle, usage, interrupt and user onto int fields
 * through Gson, and offers plain getters and setters and a toString labelled Cpu3.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Cpu3 {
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

    /**
     * Builds the text by concatenation in field order and quotes each number, with no space after
     * the commas; for example system 5, idle 90 and the rest 0 give Cpu3{system = '5',idle =
     * '90',usage = '0',interrupt = '0',user = '0'}.
     */
    @Override
    public String toString() {
        return "Cpu3{" +
                "system = '" + system + '\'' +
                ",idle = '" + idle + '\'' +
                ",usage = '" + usage + '\'' +
                ",interrupt = '" + interrupt + '\'' +
                ",user = '" + user + '\'' +
                "}";
    }
}
