/*
 * Label list callbacks: one for a clicked position, and two that pass the WxTagsMdl list after an
 * add or an update.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.WxTagsMdl;

import java.util.List;

public interface EditLabelListener {

    void onClickedSelected(int position);
    void onLabelAdded(List<WxTagsMdl> data);

    void onLabelsUpdated(List<WxTagsMdl> data);

}
