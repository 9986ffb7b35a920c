/*
 * Carries one credit-point transaction entry that Gson maps from the keys created_date,
 * credit_point and description, all kept as strings.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.SerializedName;

public class Transaction {
	@SerializedName("created_date")
	private String createdDate;
	/**
	 * Kept as text exactly as received; nothing here parses it or checks that it is a number.
	 */
	@SerializedName("credit_point")
	private String creditPoint;
	@SerializedName("description")
	private String description;


	public String getCreatedDate() {
		return createdDate;
	}

	public String getCreditPoint() {
		return creditPoint;
	}

	public String getDescription() {
		return description;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setCreditPoint(String creditPoint) {
		this.creditPoint = creditPoint;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "Transaction{" +
				"creditPoint='" + creditPoint + '\'' +
				", createdDate='" + createdDate + '\'' +
				", description='" + description + '\'' +
				'}';
	}
}
