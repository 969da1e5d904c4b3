/*
 * Callback that hands over a clicked key and its value, both as strings.
 */
package com.dranotia.mistify.api.listeners;

public interface EditDetailListener {

    void onClickedDetail(String key , String value);

}
