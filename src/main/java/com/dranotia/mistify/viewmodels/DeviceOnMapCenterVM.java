/*
 * Holds the point and rotation shown for a device at the map centre and formats both as text for
 * binding.
 */
package com.dranotia.mistify.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.model.MSTPoint;

public class DeviceOnMapCenterVM extends BaseObservable {
    private MSTPoint mstPoint;
    private int rotation = 0;

    public DeviceOnMapCenterVM(MSTPoint mstPoint){
        this.mstPoint = mstPoint;
    }

    public void setMstPoint(MSTPoint mstPoint){
        this.mstPoint = mstPoint;
    }

    public MSTPoint getMstPoint() {
        return mstPoint;
    }

    /**
     * mstPoint must be non-null for these getters and for getLocationXYString.
     */
    public float getX() { return (float) this.mstPoint.getX(); }
    public float getY() { return (float) this.mstPoint.getY(); }

    public float getRotation() {return this.rotation;}

    /**
     * @param rotation Legal range is 0 - 359, otherwise reset to 0
     */
    public void setRotation(int rotation) {
        this.rotation = rotation < 0 || rotation > 359 ? 0 : rotation;
    }

    @Bindable
    public String getRotationString(){
        // Rotation 45 gives "45°"; setRotation(400) would have stored 0, giving "0°".
        return String.format("%d°", this.rotation);
    }

    @Bindable
    public String getLocationXYString(){
        // Two decimals each, so an x of 3.456 prints as "3.46m"; String.format uses the default
        // locale's decimal mark.
        return String.format("%.2fm ,  %.2fm", mstPoint.getX(), mstPoint.getY());
    }
}
