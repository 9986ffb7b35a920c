/*
 * Wraps the list of square-feet options that Gson maps to the "square_feet_array" key.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SquareFeetModel{

	/**
	 * Starts as an empty list, so the getter returns an empty list rather than null when the JSON
	 * lacks the key.
	 */
	@Expose
	@SerializedName("square_feet_array")
	private ArrayList<MmNameEnNameModel> squareFeetArrayList = new ArrayList<>();

	public ArrayList<MmNameEnNameModel> getSquareFeetArrayList() {
		return squareFeetArrayList;
	}

	public void setSquareFeetArrayList(ArrayList<MmNameEnNameModel> squareFeetArrayList) {
		this.squareFeetArrayList = squareFeetArrayList;
	}

}
