/*
 * Describes a whole-machine processor reading. Gson fills the five aggregate int counters from
 * their same-named JSON keys and reads the nested cpus object into a Cpus instance, which holds
 * the per-processor objects. toString prints all six fields in declaration order and embeds the
 * Cpus text through its own toString.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class CpuStat {
    @SerializedName("system")
    private int system;
    /**
     * Stays null when the JSON has no cpus key; getCpus then returns null and toString prints cpus
     * = 'null'.
     */
    @SerializedName("cpus")
    private Cpus cpus;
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

    public void setCpus(Cpus cpus) {
        this.cpus = cpus;
    }

    public Cpus getCpus() {
        return cpus;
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
        // String concatenation calls cpus.toString, or writes null for a null reference, so
        // printing never fails here.
        return
                "CpuStat{" +
                        "system = '" + system + '\'' +
                        ",cpus = '" + cpus + '\'' +
                        ",idle = '" + idle + '\'' +
                        ",usage = '" + usage + '\'' +
                        ",interrupt = '" + interrupt + '\'' +
                        ",user = '" + user + '\'' +
                        "}";
    }
}
