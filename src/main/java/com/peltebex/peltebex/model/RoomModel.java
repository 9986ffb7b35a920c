/*
 * Wraps the room choices read from room_array as MmNameEnNameModel entries; the list starts empty,
 * so a missing key still gives an empty list.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RoomModel {

    @Expose
    @SerializedName("room_array")
    private ArrayList<MmNameEnNameModel> roomArrayList = new ArrayList<>();

    public ArrayList<MmNameEnNameModel> getRoomArrayList() {
        return roomArrayList;
    }

    public void setRoomArrayList(ArrayList<MmNameEnNameModel> roomArrayList) {
        this.roomArrayList = roomArrayList;
    }
}
