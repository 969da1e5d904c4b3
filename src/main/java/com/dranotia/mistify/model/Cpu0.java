/*
 * Holds five integer counters read from JSON through Gson, with getters, setters and a toString
 * that lists them.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class Cpu0 {
    /**
     * All fields are primitive ints, so an absent key leaves 0, indistinguishable from a real
     * zero, and a fractional value such as 12.5 makes Gson throw instead of rounding.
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

    public void setSystem(int system){
        this.system = system;
    }

    public int getSystem(){
        return system;
    }

    public void setIdle(int idle){
        this.idle = idle;
    }

    public int getIdle(){
        return idle;
    }

    public void setUsage(int usage){
        this.usage = usage;
    }

    public int getUsage(){
        return usage;
    }

    public void setInterrupt(int interrupt){
        this.interrupt = interrupt;
    }

    public int getInterrupt(){
        return interrupt;
    }

    public void setUser(int user){
        this.user = user;
    }

    public int getUser(){
        return user;
    }

    /**
     * With system 3, idle 90, usage 10, interrupt 0 and user 7 this returns Cpu0{system = '3',idle
     * = '90',usage = '10',interrupt = '0',user = '7'}.
     */
    @Override
    public String toString(){
        return
                "Cpu0{" +
                        "system = '" + system + '\'' +
                        ",idle = '" + idle + '\'' +
                        ",usage = '" + usage + '\'' +
                        ",interrupt = '" + interrupt + '\'' +
                        ",user = '" + user + '\'' +
                        "}";
    }
}
