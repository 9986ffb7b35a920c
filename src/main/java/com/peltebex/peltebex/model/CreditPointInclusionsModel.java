/*
 * A label and value pair of strings read from the keys str and value, both "" when absent;
 * CreditPointPackageModel holds a list of them.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.SerializedName;

public class CreditPointInclusionsModel {
    @SerializedName("str")
    private String str = "";
    @SerializedName("value")
    private String value = "";

    public String getStr() {
        return str;
    }

    public String getValue() {
        return value;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints under the label CreditPointInclusions.
        return "CreditPointInclusions{" +
                "str='" + str + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
