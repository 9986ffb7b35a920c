/*
 * Response envelope for a message listing: success and error codes with their texts, a list of
 * Message items and a google_map flag. Every field is marked @Expose, and none has
 * @SerializedName, so each binds to a JSON key spelled exactly like the field.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MessageResponse {

    /**
     * Integer rather than int, so a missing success key leaves null instead of zero, and unboxing
     * that null in a comparison would throw.
     */
    @Expose
    private Integer success;
    @Expose
    private String success_msg;
    @Expose
    private Integer error;
    @Expose
    private String error_msg;
    /**
     * Starts as an empty list, so a response without a messages key still yields a list to
     * iterate; getMessages returns this same list, not a copy.
     */
    @Expose
    private List<Message> messages = new ArrayList<>();
    /**
     * Stays false when the JSON has no google_map key.
     */
    @Expose
    private boolean google_map = false;

    public boolean isGoogle_map() {
        return google_map;
    }

    public void setGoogle_map(boolean google_map) {
        this.google_map = google_map;
    }

    /**
     * @return The success
     */
    public Integer getSuccess() {
        return success;
    }

    /**
     * @param success The success
     */
    public void setSuccess(Integer success) {
        this.success = success;
    }

    /**
     * @return The successmsg
     */
    public String getSuccessmsg() {
        return success_msg;
    }

    /**
     * @param successmsg The successmsg
     */
    public void setSuccessmsg(String successmsg) {
        this.success_msg = successmsg;
    }

    /**
     * @return The error
     */
    public Integer getError() {
        return error;
    }

    /**
     * @param error The error
     */
    public void setError(Integer error) {
        this.error = error;
    }

    /**
     * @return The errormsg
     */
    public String getErrormsg() {
        return error_msg;
    }

    /**
     * @param errormsg The errormsg
     */
    public void setErrormsg(String errormsg) {
        this.error_msg = errormsg;
    }

    /**
     * @return The messages
     */
    public List<Message> getMessages() {
        return messages;
    }

    /**
     * @param messages The messages
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Override
    public String toString() {
        return "MessageResponse{" +
                "success=" + success +
                ", success_msg='" + success_msg + '\'' +
                ", error=" + error +
                ", error_msg='" + error_msg + '\'' +
                ", messages=" + messages +
                '}';
    }
}
