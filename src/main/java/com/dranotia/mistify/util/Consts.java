/*
 * Holds shared constants for the app: long key strings that all share one package prefix, labels
 * shown in text, lower-case device type and status codes, short keys used by the edge and cluster
 * code, and limits for map size and zoom. The class has no state and no methods. Callers compare
 * against or pass these values, so changing a string changes every place that uses that name.
 */
package com.dranotia.mistify.util;

public class Consts {

    /**
     * Every key in this group begins with the same long package prefix, which keeps them distinct
     * from the short keys further down such as BUNDLE or ROLE.
     */
    public static final String DEVICE = "com.dranotia.mistify.keys.device";
    public static final String SITES = "com.dranotia.mistify.keys.sites";
    public static final String SITEID = "com.dranotia.mistify.keys.siteid";
    public static final String MAPID = "com.dranotia.mistify.keys.mapid";
    public static final String MAP = "com.dranotia.mistify.keys.map";
    public static final String DEVICEID = "com.dranotia.mistify.keys.deviceid";

    public static final String EMPTY_STRING = "";

    /**
     * These are plural labels for device groups. WAN_EDGE and WAN_EDGE_CAPS hold identical text,
     * and WAN_EDGE_SINGLE is the singular form.
     */
    public static final String ACCESS_POINTS = "Access Points";
    public static final String WAN_EDGE = "WAN Edges";
    public static final String WAN_EDGE_CAPS = "WAN Edges";
    public static final String WAN_EDGE_SINGLE = "WAN Edge";
    public static final String MIST_EDGE = "Mist Edges";
    public static final String SWITCHES = "Switches";
    public static final String ASSIGN_APS = "Assign APs";
    public static final String UNASSIGNED = "Unassigned";
    /**
     * STATUS_CONNECTED equals CONNECTED_CAPS, and STATUS_DISCONNECTED equals DISCONNECTED_CAPS.
     * The lower-case CONNECTED and DISCONNECTED differ only in case, so
     * "connected".equals("Connected") is false and a comparison across spellings needs
     * equalsIgnoreCase.
     */
    public static final String STATUS_CONNECTED = "Connected";
    public static final String STATUS_DISCONNECTED = "Disconnected";
    public static final String CONNECTED = "connected";
    public static final String CONNECTED_CAPS = "Connected";
    public static final String DISCONNECTED_CAPS = "Disconnected";
    public static final String DISCONNECTED = "disconnected";
    public static final String ASSIGNED = "Assigned";
    public static final String ALL = "All";
    public static final String ASSIGN_SWITCHES = "Assign Switches";
    public static final String ASSIGN_MIST_EDGE = "Assign Mist Edge(s)";
    public static final String ASSIGN_WAN_EDGE = "Assign WAN Edge(s)";
    public static final String UNASSIGNED_SITE_ID = "00000000-0000-0000-0000-000000000000";
    public static final String MAPNAME = "com.dranotia.mistify.keys.mapname";
    public static final String SITENAME = "com.dranotia.mistify.keys.sitename";
    public static final String ORGNAME = "com.dranotia.mistify.keys.orgname";
    public static final String ORGID = "com.dranotia.mistify.keys.orgid";
    public static final String SITE = "com.dranotia.mistify.keys.site";
    public static final String LABELS = "com.dranotia.mistify.keys.labels";
    public static final String SECOND_NODE = "com.dranotia.mistify.keys.device.second_node";
    public static final String DEVICEMAC = "com.dranotia.mistify.keys.devicemac";
    /**
     * This holds the same string as LABELS, so both names refer to one and the same key.
     */
    public static final String DEVICE_LABELS_UPDATED ="com.dranotia.mistify.keys.labels";
    public static final String COMPLIANCE_BLOCKED = "blocked";
    /**
     * This is a JSON object text with a single detail field. An exact string match against it also
     * depends on its spacing and quoting.
     */
    public static final String OUT_OF_GRACE_PERIOD_MESSAGE = "{\"detail\":\"outside of grace period\"}";
    public static final String NO_FLOORPLAN_IMAGE = "Floorplan image not set";
    public static final String FLOORPLAN_IMAGE_NOT_SCALED = "Floorplan image not scaled";
    public static final String ORG_PASSWORD_POLICY_NOT_MET = "org password policy not met";
    /**
     * These are boxed Integer values. MAXMAPWIDTH is the same object as MAXMAPHIGHT, so changing
     * the height limit of 4500 also changes the width limit. Compare them with equals or after
     * unboxing, because two separately boxed 4500 values are different objects under == (only -128
     * to 127 are cached).
     */
    public static final Integer MAXMAPHIGHT = 4500;
    public static final Integer MAXMAPWIDTH = MAXMAPHIGHT;
    public static final Integer ROTATIONINTERVAL = 1;
    /**
     * The zoom bounds run from 1.0 to 60.0 as boxed Float. For example, 75.0 lies above MAXMAPZOOM
     * and 0.5 lies below MINMAPZOOM.
     */
    public static final Float MINMAPZOOM = 1.0f;
    public static final Float MAXMAPZOOM = 60.0f;
    public static final String DEVICESTATS =  "com.dranotia.mistify.keys.device.stats";

    /**
     * These short keys carry no prefix, so each must stay distinct from the others when used in
     * the same place. For example, FROM is "call_from" while MX_DETAIL_SENDER is "from".
     */
    public static final String BUNDLE = "bundle";
    public static final String FROM = "call_from";
    public static final String GATEWAY = "GateWay";
    public static final String MODULE_STATS = "module_stats";
    public static final String MODULE_STATS_2 = "module_stats_2";
    public static final String HEIGHT_UNIT = "height_unit";

    public static final String BETA_ENABLED = "beta_enabled";
    public static final String SPECIAL_ORG = "special_org";
    public static final String VALID_EMAIL_REGEX = "^$";

    /**
     * These are section headings. UNASSIGNED_HEADING holds the same text as UNASSIGNED.
     */
    public static final String SITE_HEADING = "Site";
    public static final String CLUSTER_HEADING = "Cluster";
    public static final String UNASSIGNED_HEADING = "Unassigned";
    /**
     * The four cluster update values are distinct strings, so they can be told apart when matched
     * exactly as keys or flags.
     */
    public static final String CLUSTER_NAME_UPDATED = "clutser_name_updated";
    public static final String CLUSTER_SUBNETS_UPDATED = "cluster_subnet_updated";
    public static final String CLUSTER_EDGE_LIST_UPDATED = "cluster_edge_list_updated";
    public static final String CLUSTER_HOST_UPDATED = "cluster_host_updated";
    /**
     * These are lower-case device type codes. TYPE_ME ("edge") and TYPE_MX_EDGE ("mxedge") are
     * different strings, and TYPE_ME_UNASSIGNED is TYPE_ME's value with a suffix added.
     */
    public static final String TYPE_GATEWAY = "gateway";
    public static final String TYPE_AP = "ap";
    public static final String TYPE_ME = "edge";
    public static final String TYPE_MX_EDGE = "mxedge";
    public static final String TYPE_SWITCH = "switch";
    public static final String TYPE_WAN_EDGE = "wan_edge";
    /**
     * These action codes are separate from the type codes above, so an action value never equals a
     * device type value.
     */
    public static final String TYPE_ME_DETAIL_ASSIGN_ACTION = "me_detail_assign";
    public static final String TYPE_ME_DETAIL_UNASSIGN_ACTION = "me_detail_unassign";
    public static final String TYPE_ME_UNASSIGNED = "edge_unassigned";
    public static final String ROLE = "role";
    /**
     * These are role and action labels, capitalised as display text.
     */
    public static final String PRIMARY = "Primary";
    public static final String SECONDARY = "Secondary";
    public static final String REPLACE = "Replace";
    public static final String REPLACE_DEVICE = "Replace Device";
    /**
     * FROM_MX_DETAIL, FROM_CLUSTER_DETAIL and FROM_MX_UNASSIGNED are distinct values naming a
     * source. The MX_ and CLUSTER_ entries that follow are short key names.
     */
    public static final String FROM_MX_DETAIL = "mx_detail";
    public static final String FRAGMENT_TAG = "tag";
    public static final String FROM_CLUSTER_DETAIL = "cluster_detail";
    public static final String FROM_MX_UNASSIGNED = "mx_unassigned";
    public static final String MX_CLUSTER = "mx_cluster";
    public static final String MX_CLUSTER_NAME = "mx_cluster_name";
    public static final String MX_EDGE_UPDATE_NAME = "mx_edge_update_name";
    public static final String MX_EDGE_UPDATE_NOTES = "mx_edge_update_notes";
    public static final String MX_EDGE_REMOVE = "mx_edge_remove";
    public static final String CLUSTER_NAME = "cluster_name";
    public static final String CLUSTER_SUBNETS = "subnets";
    public static final String CLUSTER_HOSTS = "hosts";
    public static final String SITE_LIST_SCREEN = "site_list_screen";
    public static final String MX_EDGE_STATS = "mx_edge_stats";
    public static final String INVENTORY_SCREEN = "inventory_screen";
    public static final String CLUSTER_MODELS = "cluster_models";
    public static final String CLUSTER_ID = "cluster_id";
    public static final String MX_SITE = "mx_site";
    public static final String MX_BUNDLE = "mx_bundle";
    public static final String FROM_TAB_POSITION = "from_tab_position";
    public static final String MX_POSITION = "position";
    public static final String MX_DETAIL_SENDER = "from";
    public static final String DEVICE_TYPE = "device_type";

    public static final String PHOTOS_COUNT ="photos_count";

    public static final String CVS_DOMAIN = "customer.example";
    public static final String CVS_SSO_URL = "https://federatione.customer.example/affwebservices/public/saml2sso?SPID=https://saml.vendor.example";

    /**
     * These are key names only. The environment choice and the password page addresses they refer
     * to are not stored in this class.
     */
    public static final String ENV_SELECTED ="env_selected";
    public static final String UPDATE_PASSWORD_URL ="update_password_url";
    public static final String FORGOT_PASSWORD_URL ="forgot_password_url";

    public static final String SITES_LIST = "sites_list";

}
