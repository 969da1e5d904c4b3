/*
 * Callback passing a boxed Boolean checked flag together with the PhotoMdl it concerns.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.PhotoMdl;

public interface PhotoSelectionListener {
    void onSelect(Boolean isChecked , PhotoMdl photo);
}
