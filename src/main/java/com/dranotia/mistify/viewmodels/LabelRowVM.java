/*
 * Backs one row of a label editor for a single apId. The row counts as selected when the label's
 * values contain that apId, and a flip is handed to the EditLabelListener with the row index, so
 * the owner can change the label and supply the new one through setLabel.
 */
package com.dranotia.mistify.viewmodels;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.api.listeners.EditLabelListener;
import com.dranotia.mistify.model.WxTagsMdl;

import java.util.List;

public class LabelRowVM extends BaseObservable {

    private static final String TAG = "LabelRowVM";
    private WxTagsMdl label;
    private String apId;
    private EditLabelListener editDetailListener;
    private int index;

    public LabelRowVM(WxTagsMdl label, String apId, EditLabelListener listener, int i) {
        this.label = label;
        this.apId = apId;
        editDetailListener = listener;
        index = i;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns false for a null or empty values list; otherwise true only when it contains apId
     * exactly.
     */
    public boolean getSelected() {
        List<String> values = label.getValues();
        if (values != null && values.size() > 0) {
            return values.contains(apId);
        }
        return false;
    }

    public void onFlipSelected() {
        editDetailListener.onClickedSelected(index);
    }

    /**
     * Picks one of two fixed ARGB colour ints from getSelected, so the colour changes only after
     * setLabel supplies a label with different values.
     */
    public int getSelectedColor() {
        return getSelected() ? 0xFF00FF00 : 0xFF000000;
    }

    public void setLabel(WxTagsMdl newLabel) {
        label = newLabel;
    }

    public WxTagsMdl getLabel() {
        return label;
    }

    public String getLabelName() {
        return label.getName();
    }

    public void onClick() {

    }

}
