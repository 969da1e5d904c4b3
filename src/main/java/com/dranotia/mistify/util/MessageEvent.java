/*
 * Groups plain event classes, each carrying the values a receiver needs after a choice: a selected
 * map with its position, a chosen site for one of several assign or unassign flows, a selected
 * cluster, or the dismissal flag from the license dialog. Every class except
 * SiteSelectedForAssignedWanEdgeEvent is fixed after construction. Giving each flow its own type
 * keeps site choices from different flows apart, even though most of them carry just one
 * CharSequence.
 */
package com.dranotia.mistify.util;

import com.dranotia.mistify.pages.AppTrackLicenseDialogFragment;

public class MessageEvent {


    /**
     * Pairs a map string with an int position. Both are stored as given and returned unchanged by
     * the getters.
     */
    public static class MapSelectedEvent {

        private String map;
        private int position;


        public MapSelectedEvent(String map, int position){
            this.map = map;
            this.position = position;

        }

        public String getMap() {
            return map;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Carries only the chosen site. SiteSelectedForAssignedWanEdgeEvent is the one site class that
     * carries more than this.
     */
    public static class SiteSelectedForUnAssignedApsEvent{

        private CharSequence site;

        public SiteSelectedForUnAssignedApsEvent(CharSequence site){
            this.site = site;
        }

        public CharSequence getSite() {
            return site;
        }
    }

    public static class SiteSelectedForUnAssignedSwitchEvent{

        private CharSequence site;

        public SiteSelectedForUnAssignedSwitchEvent(CharSequence site){
            this.site = site;
        }

        public CharSequence getSite() {
            return site;
        }
    }

    public static class SiteSelectedForAssignedMistEdgeEvent{

        private CharSequence site;

        public SiteSelectedForAssignedMistEdgeEvent(CharSequence site){
            this.site = site;
        }

        public CharSequence getSite() {
            return site;
        }
    }
    public static class SiteSelectedForUnAssignedMistEdgeEvent{

        private CharSequence site;

        public SiteSelectedForUnAssignedMistEdgeEvent(CharSequence site){
            this.site = site;
        }

        public CharSequence getSite() {
            return site;
        }
    }

    /**
     * Adds two flags and a license object to the site, all set in the constructor.
     */
    public static class SiteSelectedForAssignedWanEdgeEvent{

        private CharSequence site;
        private boolean isManaged;
        private AppTrackLicenseDialogFragment.AppTrackLicense appTrackLicense;
        private boolean isNewDevice;

        public SiteSelectedForAssignedWanEdgeEvent(CharSequence site, boolean isManaged, AppTrackLicenseDialogFragment.AppTrackLicense appTrackLicense, boolean isNewDevice){
            this.site = site;
            this.isManaged = isManaged;
            this.appTrackLicense = appTrackLicense;
            this.isNewDevice = isNewDevice;
        }

        public CharSequence getSite() {
            return site;
        }

        public boolean isManaged() {
            return isManaged;
        }

        public AppTrackLicenseDialogFragment.AppTrackLicense getAppTrackLicense() {
            return appTrackLicense;
        }

        public boolean isNewDevice() {
            return isNewDevice;
        }

        /**
         * This is the only setter among these events. Any holder of the object can flip
         * isNewDevice after creation, and every other holder of that same object sees the change.
         */
        public void setNewDevice(boolean newDevice) {
            isNewDevice = newDevice;
        }
    }

    public static class SiteSelectedForReassignWanEdgeEvent{

        private CharSequence site;

        public SiteSelectedForReassignWanEdgeEvent(CharSequence site){
            this.site = site;
        }

        public CharSequence getSite() {
            return site;
        }
    }

    public static class SiteSelectedForUnAssignedWanEdgeEvent{

        private CharSequence site;

        public SiteSelectedForUnAssignedWanEdgeEvent(CharSequence site){
            this.site = site;
        }

        public CharSequence getSite() {
            return site;
        }
    }

    /**
     * Holds a cluster id and name side by side. Nothing here checks that the two belong together.
     */
    public static class ClusterSelectedEvent {

        private String clusterId;
        private String clusterName;

        public ClusterSelectedEvent(String clusterId, String clusterName) {
            this.clusterId = clusterId;
            this.clusterName = clusterName;
        }

        public String getClusterId() {
            return clusterId;
        }

        public String getClusterName() {
            return clusterName;
        }

    }


    public static class SiteSelectedForMxDetailAssignedEvent{
        private CharSequence site;

        public SiteSelectedForMxDetailAssignedEvent(CharSequence site){
            this.site = site;
        }

        public CharSequence getSite() {
            return site;
        }
    }

    public static class SiteSelectedForMxDetailUnAssignedEvent{
        private CharSequence site;

        public SiteSelectedForMxDetailUnAssignedEvent(CharSequence site){
            this.site = site;
        }

        public CharSequence getSite() {
            return site;
        }
    }

    /**
     * Holds a single flag. False is a valid payload, so receiving this event does not by itself
     * mean the dialog was dismissed.
     */
    public static class AppTrackLicenseDismissedEvent {
        private boolean isDismissed;

        public AppTrackLicenseDismissedEvent(boolean isDismissed){
            this.isDismissed = isDismissed;
        }

        public boolean isDismissed() {
            return isDismissed;
        }
    }
}
