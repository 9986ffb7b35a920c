/*
 * Holds a developer's name, link, profile picture, picture flag and address as Gson reads them
 * from developer_* keys; every field is a String that starts as "", so getters give "" rather than
 * null for absent keys.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no toString override, so logging an instance prints only the class name and hash code
 * from Object.
 */
public class Developer {

    @Expose
    @SerializedName("developer_name")
    private String developerName = "";
    @Expose
    @SerializedName("developer_link")
    private String developerLink = "";
    /**
     * The picture flag is a String, not a number or boolean, so checks on it must compare text.
     */
    @Expose
    @SerializedName("developer_has_profile_pic")
    private String developerHasProfilePic = "";
    @Expose
    @SerializedName("developer_profile_pic")
    private String developerProfilePic = "";
    @Expose
    @SerializedName("developer_address")
    private String developerAddress = "";

    public String getDeveloperAddress() {
        return developerAddress;
    }

    public String getDeveloperHasProfilePic() {
        return developerHasProfilePic;
    }

    public String getDeveloperLink() {
        return developerLink;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDeveloperProfilePic() {
        return developerProfilePic;
    }

    public void setDeveloperAddress(String developerAddress) {
        this.developerAddress = developerAddress;
    }

    public void setDeveloperHasProfilePic(String developerHasProfilePic) {
        this.developerHasProfilePic = developerHasProfilePic;
    }

    public void setDeveloperLink(String developerLink) {
        this.developerLink = developerLink;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setDeveloperProfilePic(String developerProfilePic) {
        this.developerProfilePic = developerProfilePic;
    }

}
