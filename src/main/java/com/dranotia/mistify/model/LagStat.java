/*
 * Has no fields, so it carries no data, and toString returns LagStat{}.
 */
package com.dranotia.mistify.model;

public class LagStat {
    @Override
    public String toString() {
        return "LagStat{}";
    }
}
