/*
 * Holds a message-view summary read from JSON: a package flag plus three Balance values for total,
 * used and balance, each bound to a snake_case key through @SerializedName. PostResponse carries
 * one of these under its info key.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.SerializedName;

public class MessageInfo {

    /**
     * Maps has_package; it is a primitive boolean, so a missing key reads as false.
     */
    @SerializedName("has_package")
    private boolean hasPackage;

    /**
     * Total, used and balance are three separate Balance objects read straight from JSON; nothing
     * here computes one from the others.
     */
    @SerializedName("msg_view_total")
    private Balance msgViewTotal;

    @SerializedName("msg_view_used")
    private Balance msgViewUsed;

    @SerializedName("msg_view_balance")
    private Balance msgViewBalance;

    public Balance getMsgViewBalance() {
        return msgViewBalance;
    }

    public Balance getMsgViewTotal() {
        return msgViewTotal;
    }

    public Balance getMsgViewUsed() {
        return msgViewUsed;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public void setMsgViewBalance(Balance msgViewBalance) {
        this.msgViewBalance = msgViewBalance;
    }

    public void setMsgViewTotal(Balance msgViewTotal) {
        this.msgViewTotal = msgViewTotal;
    }

    public void setMsgViewUsed(Balance msgViewUsed) {
        this.msgViewUsed = msgViewUsed;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "hasPackage=" + hasPackage +
                ", msgViewTotal=" + msgViewTotal +
                ", msgViewUsed=" + msgViewUsed +
                ", msgViewBalance=" + msgViewBalance +
                '}';
    }
}
