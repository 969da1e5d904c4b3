/*
 * Holds the counters and link state of the second port inside PortStat, with the same fields and
 * JSON keys as Port0 except lldp_stats. Because the two are separate classes, a change to one
 * port's mapping does not carry over to the other. Long counters take totals past the int limit,
 * for example 5000000000 bytes, and absent primitive keys leave 0 or false.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Port1 implements Serializable {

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

    @SerializedName("up")
    private boolean up;

    /**
     * Free text from the JSON; no fixed set of values is checked here.
     */
    @SerializedName("state")
    private String state;

    /**
     * A long that reads 0 when the key is absent, so 0 can mean either missing or a reported zero
     * speed.
     */
    @SerializedName("speed")
    private long speed;

    @SerializedName("tx_bytes")
    private long txBytes;

    @SerializedName("mac")
    private String mac;

    /**
     * rx_errors is independent of rx_pkts; neither is derived from the other here.
     */
    @SerializedName("rx_errors")
    private long rxErrors;

    public void setTxPkts(long txPkts) {
        this.txPkts = txPkts;
    }

    public long getTxPkts() {
        return txPkts;
    }

    public void setTxErrors(long txErrors) {
        this.txErrors = txErrors;
    }

    public long getTxErrors() {
        return txErrors;
    }

    public void setFullDuplex(boolean fullDuplex) {
        this.fullDuplex = fullDuplex;
    }

    public boolean isFullDuplex() {
        return fullDuplex;
    }

    public void setRxPkts(long rxPkts) {
        this.rxPkts = rxPkts;
    }

    public long getRxPkts() {
        return rxPkts;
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

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getSpeed() {
        return speed;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public void setRxErrors(long rxErrors) {
        this.rxErrors = rxErrors;
    }

    public long getRxErrors() {
        return rxErrors;
    }

    @Override
    public String toString() {
        // Same layout as Port0.toString minus lldpStats, so log lines from both ports line up
        // field for field.
        return "Port1{" +
                "txPkts=" + txPkts +
                ", txErrors=" + txErrors +
                ", fullDuplex=" + fullDuplex +
                ", rxPkts=" + rxPkts +
                ", rxBytes=" + rxBytes +
                ", up=" + up +
                ", state='" + state + '\'' +
                ", speed=" + speed +
                ", txBytes=" + txBytes +
                ", mac='" + mac + '\'' +
                ", rxErrors=" + rxErrors +
                '}';
    }
}
