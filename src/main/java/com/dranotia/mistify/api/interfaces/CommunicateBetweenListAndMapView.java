/*
 * Declares two callbacks that an implementer uses to switch between a list view and a map view.
 */
package com.dranotia.mistify.api.interfaces;

public interface CommunicateBetweenListAndMapView {
    public void showListView();
    public void showMapView();
}
