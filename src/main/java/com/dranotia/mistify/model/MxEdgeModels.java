/*
 * Describes one model entry from JSON, with a display string, a model string and a Ports object,
 * all filled by Gson through the annotated keys.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class MxEdgeModels {

    @SerializedName("display")
    private String display;

    @SerializedName("model")
    private String model;

    /**
     * Ports is held by reference as parsed. It stays null when the ports key is missing, and
     * toString then prints ports = 'null'.
     */
    @SerializedName("ports")
    private Ports ports;

    public void setDisplay(String display){
        this.display = display;
    }

    public String getDisplay(){
        return display;
    }

    public void setModel(String model){
        this.model = model;
    }

    public String getModel(){
        return model;
    }

    public void setPorts(Ports ports){
        this.ports = ports;
    }

    public Ports getPorts(){
        return ports;
    }

    @Override
    public String toString(){
        return
                "MxEdgeModels{" +
                        "display = '" + display + '\'' +
                        ",model = '" + model + '\'' +
                        ",ports = '" + ports + '\'' +
                        "}";
    }
}
