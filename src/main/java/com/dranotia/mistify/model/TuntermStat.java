/*
 * Holds the monitoring_failed flag from JSON, as Gson maps it.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class TuntermStat{

	/**
	 * Primitive boolean, so it reads false whenever the key is missing.
	 */
	@SerializedName("monitoring_failed")
	private boolean monitoringFailed;

	public void setMonitoringFailed(boolean monitoringFailed){
		this.monitoringFailed = monitoringFailed;
	}

	public boolean isMonitoringFailed(){
		return monitoringFailed;
	}

	@Override
 	public String toString(){
		return 
			"TuntermStat{" + 
			"monitoring_failed = '" + monitoringFailed + '\'' + 
			"}";
		}
}
