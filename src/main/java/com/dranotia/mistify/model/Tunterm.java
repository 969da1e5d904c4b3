/*
 * Carries a single running_stat string read from JSON by Gson; toString prints it under its JSON
 * key name for logging.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class Tunterm{

	@SerializedName("running_stat")
	private String runningStat;

	public void setRunningStat(String runningStat){
		this.runningStat = runningStat;
	}

	public String getRunningStat(){
		return runningStat;
	}

	@Override
 	public String toString(){
		return 
			"Tunterm{" + 
			"running_stat = '" + runningStat + '\'' + 
			"}";
		}
}
