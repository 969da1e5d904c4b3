/*
 * Describes which ports a tunnel termination uses, as upstream and downstream name lists, plus a
 * flag that keeps the two sets apart; Gson fills it from JSON and it is Serializable for passing
 * in Bundles.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TuntermPortConfig implements Serializable{

	@SerializedName("upstream_ports")
	private List<String> upstreamPorts;

	/**
	 * A primitive, so a JSON object without this key leaves it false and a missing value can't be
	 * told apart from an explicit false.
	 */
	@SerializedName("separate_upstream_downstream")
	private boolean separateUpstreamDownstream;

	/**
	 * Null when the key is absent, the same as upstreamPorts.
	 */
	@SerializedName("downstream_ports")
	private List<String> downstreamPorts;

	public TuntermPortConfig() {
	}

	public void setUpstreamPorts(List<String> upstreamPorts){
		this.upstreamPorts = upstreamPorts;
	}

	public List<String> getUpstreamPorts(){
		return upstreamPorts;
	}

	public void setSeparateUpstreamDownstream(boolean separateUpstreamDownstream){
		this.separateUpstreamDownstream = separateUpstreamDownstream;
	}

	public boolean isSeparateUpstreamDownstream(){
		return separateUpstreamDownstream;
	}

	public void setDownstreamPorts(List<String> downstreamPorts){
		this.downstreamPorts = downstreamPorts;
	}

	public List<String> getDownstreamPorts(){
		return downstreamPorts;
	}

	/**
	 * Prints the lists through List.toString, e.g. [a, b], wrapped in quotes, and shows null for a
	 * list that was never set.
	 */
	@Override
 	public String toString(){
		return 
			"TuntermPortConfig{" + 
			"upstream_ports = '" + upstreamPorts + '\'' + 
			",separate_upstream_downstream = '" + separateUpstreamDownstream + '\'' + 
			",downstream_ports = '" + downstreamPorts + '\'' + 
			"}";
		}
}
