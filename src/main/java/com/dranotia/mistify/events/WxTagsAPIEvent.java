/*
 * Wraps a list of WxTagsMdl so it travels as one object; the list reference is stored and returned
 * as given, so changes to it are visible to every holder.
 */
package com.dranotia.mistify.events;

import com.dranotia.mistify.model.WxTagsMdl;

import java.util.List;

public class WxTagsAPIEvent {
    private List<WxTagsMdl> wxTagsMdls;

    public WxTagsAPIEvent(List<WxTagsMdl> wxTagsMdls) {
        this.wxTagsMdls = wxTagsMdls;
    }

    public List<WxTagsMdl> getWxTagsMdls() {
        return wxTagsMdls;
    }

    public void setWxTagsMdls(List<WxTagsMdl> wxTagsMdls) {
        this.wxTagsMdls = wxTagsMdls;
    }
}
