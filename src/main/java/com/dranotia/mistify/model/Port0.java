/*
 * Holds the traffic counters and link state of one port and is paired with Port1 inside PortStat.
 * Counters are long, so totals beyond the int range, for example 3000000000 bytes, parse without
 * overflow. Primitive fields fall back to 0 or false when their key is absent. Unlike Port1, it
 * also carries an lldp_stats object, so the two classes are not interchangeable.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Port0 implements Serializable {

    @SerializedName("tx_pkts")
    private long txPkts;

    @SerializedName("tx_errors")
    private long txErrors;

    @SerializedName("full_duplex")
    private boolean fullDuplex;

    @SerializedName("rx_pkts")
    private long rxPkts;

    @SerializedName("rx_bytes")
    private long rxBytes;

    /**
     * up and state come from separate keys, and nothing here keeps them consistent, so a port can
     * report up=true alongside any state text.
     */
    @SerializedName("up")
    private boolean up;

    @SerializedName("state")
    private String state;

    /**
     * Null when the key is missing; toString then prints lldpStats=null.
     */
    @SerializedName("lldp_stats")
    private LldpStats lldpStats;

    /**
     * Stored as a raw long with no unit conversion.
     */
    @SerializedName("speed")
    private long speed;

    @SerializedName("tx_bytes")
    private long txBytes;

    @SerializedName("mac")
    private String mac;

    /**
     * rx_errors and tx_errors are kept as separate totals; no combined error count exists.
     */
    @SerializedName("rx_errors")
    private long rxErrors;

    public void setFullDuplex(boolean fullDuplex) {
        this.fullDuplex = fullDuplex;
    }

    public boolean isFullDuplex() {
        return fullDuplex;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public boolean isUp() {
        return up;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setLldpStats(LldpStats lldpStats) {
        this.lldpStats = lldpStats;
    }

    public LldpStats getLldpStats() {
        return lldpStats;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public long getTxPkts() {
        return txPkts;
    }

    public void setTxPkts(long txPkts) {
        this.txPkts = txPkts;
    }

    public long getTxErrors() {
        return txErrors;
    }

    public void setTxErrors(long txErrors) {
        this.txErrors = txErrors;
    }

    public long getRxPkts() {
        return rxPkts;
    }

    public void setRxPkts(long rxPkts) {
        this.rxPkts = rxPkts;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public long getRxErrors() {
        return rxErrors;
    }

    public void setRxErrors(long rxErrors) {
        this.rxErrors = rxErrors;
    }

    @Override
    public String toString() {
        // Quotes only state and mac; numbers and booleans print bare, unlike the quote-everything
        // style of PortStat.toString.
        return "Port0{" +
                "txPkts=" + txPkts +
                ", txErrors=" + txErrors +
                ", fullDuplex=" + fullDuplex +
                ", rxPkts=" + rxPkts +
                ", rxBytes=" + rxBytes +
                ", up=" + up +
                ", state='" + state + '\'' +
                ", lldpStats=" + lldpStats +
                ", speed=" + speed +
                ", txBytes=" + txBytes +
                ", mac='" + mac + '\'' +
                ", rxErrors=" + rxErrors +
                '}';
    }
}
