/*
 * Represents a point with x and y coordinates plus an optional heading, motion flag, latency and
 * MSTPointType. The constructors chain to the two-argument one, and each fills a different subset,
 * leaving the rest at 0, false or null.
 */
package com.dranotia.mistify.model;

import java.io.Serializable;

public class MSTPoint implements Serializable {
    /**
     * Every constructor sets x and y. No setters exist for these fields, so after construction
     * only this package or a subclass can change them.
     */
    protected double x, y, heading; //XY coordinates and heading
    protected  boolean hasMotion, headingFlag;
    protected double latency;
    protected MSTPointType mstPointType;

    public MSTPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reached only from the seven-argument constructor, which then adds heading and headingFlag.
     */
    private MSTPoint(double x, double y, boolean hasMotion, MSTPointType mstPointType, double latency) {
        this(x,y);
        this.hasMotion = hasMotion;
        this.mstPointType = mstPointType;
        this.latency = latency;
    }

    /**
     * Leaves hasMotion and headingFlag false and latency 0.
     */
    public MSTPoint(double x, double y, MSTPointType mstPointType, double heading) {
        this(x,y);
        this.mstPointType = mstPointType;
        this.heading = heading;
    }

    //Motion, Heading, heading valid
    public  MSTPoint(double x, double y, boolean hasMotion, MSTPointType mstPointType, double latency, double heading, boolean headingFlag){
        this(x, y, hasMotion, mstPointType, latency);
        this.heading = heading;
        this.headingFlag = headingFlag;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isHasMotion() {
        return hasMotion;
    }

    public void setHasMotion(boolean hasMotion) {
        this.hasMotion = hasMotion;
    }

    /**
     * Returns mstPointType, which is null when the point was built with the two-argument
     * constructor.
     */
    public MSTPointType getLocationType() {
        return mstPointType;
    }

    public double getLatency() {
        return latency;
    }

    public double getHeading() {
        return heading;
    }

    public boolean getHeadingFlag(){
        return headingFlag;
    }

    @Override
    public String toString() {
        // Prints only the coordinates, e.g. (1.5,2.0), leaving out heading, motion and type.
        return "(" + x + "," + y + ")";
    }
}
