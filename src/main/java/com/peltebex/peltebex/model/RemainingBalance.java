/*
 * Account balance report read from JSON. It holds status codes and messages, a package flag, an
 * unread message count, and Balance values for listings, gift credit, message views, expiry,
 * credit points and message totals. Every field is bound by @SerializedName, and none has @Expose
 * or an initializer. Absent object fields therefore stay null, and absent ints and the boolean
 * read as 0 and false. Getters and setters only read and write fields; nothing here adds,
 * subtracts or compares one balance with another.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.SerializedName;

public class RemainingBalance {

    @SerializedName("success")
    private int success;

    @SerializedName("success_msg")
    private String successMsg;

    @SerializedName("error")
    private int error;

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("has_package")
    private boolean hasPackage;

    /**
     * Separate from the listing_total, listing_used and listing_left fields below; these are four
     * independent Balance values.
     */
    @SerializedName("listing")
    private Balance listing;

    @SerializedName("gift_credit")
    private Balance giftCredit;

    @SerializedName("msg_view")
    private Balance messageView;

    /**
     * Read as a Balance object, not a string, so the JSON value has to match Balance's shape for
     * Gson to parse it.
     */
    @SerializedName("expired_date")
    private Balance expiredDate;

    @SerializedName("listing_total")
    private Balance totalListing;

    @SerializedName("listing_used")
    private Balance usedListing;

    @SerializedName("listing_left")
    private Balance leftListing;

    /**
     * A plain int, so a missing unread_msg_count reads as 0.
     */
    @SerializedName("unread_msg_count")
    private int unreadMsgCount;

    /**
     * Read from remaining_credit_point, although the field and its accessors are named
     * buyCreditPointBalance.
     */
    @SerializedName("remaining_credit_point")
    private Balance buyCreditPointBalance;

    /**
     * msg_total, msg_used and msg_left are keys separate from msg_view, and each arrives as its
     * own Balance.
     */
    @SerializedName("msg_total")
    private Balance msgTotal;

    @SerializedName("msg_used")
    private Balance msgUsed;

    @SerializedName("msg_left")
    private Balance msgLeft;

    public Balance getBuyCreditPointBalance() {
        return buyCreditPointBalance;
    }

    public int getSuccess() {
        return success;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * False both when has_package is false and when the key is missing.
     */
    public boolean isHasPackage() {
        return hasPackage;
    }

    public Balance getListing() {
        return listing;
    }

    public Balance getGiftCredit() {
        return giftCredit;
    }

    public Balance getLeftListing() {
        return leftListing;
    }

    public Balance getMessageView() {
        return messageView;
    }

    public Balance getTotalListing() {
        return totalListing;
    }

    public Balance getUsedListing() {
        return usedListing;
    }

    public Balance getExpiredDate() {
        return expiredDate;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public Balance getMsgTotal() {
        return msgTotal;
    }

    public Balance getMsgUsed() {
        return msgUsed;
    }

    public Balance getMsgLeft() {
        return msgLeft;
    }

    public void setBuyCreditPointBalance(Balance buyCreditPointBalance) {
        this.buyCreditPointBalance = buyCreditPointBalance;
    }

    public void setExpiredDate(Balance expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGiftCredit(Balance giftCredit) {
        this.giftCredit = giftCredit;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public void setLeftListing(Balance leftListing) {
        this.leftListing = leftListing;
    }

    public void setListing(Balance listing) {
        this.listing = listing;
    }

    public void setMessageView(Balance messageView) {
        this.messageView = messageView;
    }

    public void setMsgLeft(Balance msgLeft) {
        this.msgLeft = msgLeft;
    }

    public void setMsgTotal(Balance msgTotal) {
        this.msgTotal = msgTotal;
    }

    public void setMsgUsed(Balance msgUsed) {
        this.msgUsed = msgUsed;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public void setTotalListing(Balance totalListing) {
        this.totalListing = totalListing;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setUsedListing(Balance usedListing) {
        this.usedListing = usedListing;
    }

    /**
     * Prints the fields up to buyCreditPointBalance; the msg_total, msg_used and msg_left balances
     * do not appear in its output.
     */
    @Override
    public String toString() {
        return "RemainingBalance{" +
                "success=" + success +
                ", successMsg='" + successMsg + '\'' +
                ", error=" + error +
                ", errorMsg='" + errorMsg + '\'' +
                ", hasPackage=" + hasPackage +
                ", listing=" + listing +
                ", giftCredit=" + giftCredit +
                ", messageView=" + messageView +
                ", expiredDate=" + expiredDate +
                ", totalListing=" + totalListing +
                ", usedListing=" + usedListing +
                ", leftListing=" + leftListing +
                ", unreadMsgCount=" + unreadMsgCount +
                ", buyCreditPointBalance=" + buyCreditPointBalance +
                '}';
    }
}
