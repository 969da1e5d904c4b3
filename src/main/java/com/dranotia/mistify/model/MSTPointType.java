/*
 * Lists the three kinds of point stored in MSTPoint's mstPointType field.
 */
package com.dranotia.mistify.model;

public enum MSTPointType {
    Cloud, Device, LastKnown
}
