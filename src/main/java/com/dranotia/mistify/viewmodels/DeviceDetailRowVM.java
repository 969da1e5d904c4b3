/*
 * Holds the label, value, colour and editable flag for one detail row, and on a tap forwards the
 * current label and value to the listener given at construction.
 */
package com.dranotia.mistify.viewmodels;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.api.listeners.EditDetailListener;

public class DeviceDetailRowVM extends BaseObservable {
    private String textLabel;
    private String textValue;
    private int textValueColor;
    private Boolean canEdit;

    private EditDetailListener editDetailListener;

    public DeviceDetailRowVM(EditDetailListener listener){
        this.editDetailListener = listener;
    }

    public String getTextLabel() {
        return textLabel;
    }

    /**
     * Setters raise no change notification, so bound views pick up new values only when the row is
     * bound again.
     */
    public void setTextLabel(String textLabel) {
        this.textLabel = textLabel;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public int getTextValueColor() {
        return textValueColor;
    }

    public void setTextValueColor(int textValueColor) {
        this.textValueColor = textValueColor;
    }

    /**
     * Null until setCanEdit is called, since the field is a boxed Boolean.
     */
    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void onClick(){
        editDetailListener.onClickedDetail(textLabel, textValue);
    }
}
