/*
 * Broad response envelope for post requests. It holds status codes and texts, a list of posts, and
 * raw Gson JsonObject values for dates, package info and account permissions. It also holds quota
 * figures as strings, a nested MessageInfo, and single-post fields for one post with its id,
 * contact and message-view balance. Fields bind to a key spelled like the field unless
 * @SerializedName gives another. Several fields start with non-null defaults, so a response that
 * lacks those keys still gives usable values; the others are null when their key is absent.
 */
package com.peltebex.peltebex.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostResponse {

    /**
     * Integer, so this is null rather than zero when the response has no success key.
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
     * Empty list by default; getPosts hands out this same list, so any change a caller makes to it
     * changes this response.
     */
    @Expose
    private List<Post> posts = new ArrayList<>();
    /**
     * Each element stays a raw JsonObject, so its members are read by key rather than through
     * typed getters.
     */
    @Expose
    private List<JsonObject> date = new ArrayList<>();
    /**
     * The three quota values are kept as the strings sent; no getter here parses them into
     * numbers.
     */
    @Expose
    private String quota_used;
    @Expose
    private String quota_left;
    @Expose
    private String quota_total;
    /**
     * package_info and account_permission stay raw JsonObjects and are null when their key is
     * absent.
     */
    @Expose
    private JsonObject package_info;
    @Expose
    private JsonObject account_permission;

    @SerializedName("quota_total_text")
    @Expose
    private String quotaTotalText;

    @SerializedName("info")
    private MessageInfo messageInfo;

    /**
     * Starts as a new Post rather than null, so getPostObj returns an object even when no post key
     * is present.
     */
    @Expose
    @SerializedName("post")
    private Post postObj = new Post();

    @Expose
    @SerializedName("post_id")
    private String postId = "";

    @Expose
    @SerializedName("post_contact")
    private String postContact = "";

    /**
     * An int defaulting to 0, so a missing msg_view_balance key cannot be told apart from a real
     * zero.
     */
    @Expose
    @SerializedName("msg_view_balance")
    private int msgViewBalance = 0;

    /**
     * Returns the raw JsonObject or null; the class has no setter for it, so its value comes from
     * deserialization.
     */
    public JsonObject getAccount_permission() {
        return account_permission;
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
     * @return The posts
     */
    public List<Post> getPosts() {
        return posts;
    }

    /**
     * @param posts The posts
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    /**
     * @return The date
     */
    public List<JsonObject> getDate() {
        return date;
    }

    public String getQuota_used() {
        return quota_used;
    }

    public String getQuota_left() {
        return quota_left;
    }

    public JsonObject getPackage_info() {
        return package_info;
    }

    public String getQuota_total() {
        return quota_total;
    }

    public String getQuotaTotalText() {
        return quotaTotalText;
    }

    public void setQuotaTotalText(String quotaTotalText) {
        this.quotaTotalText = quotaTotalText;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public Post getPostObj() {
        return postObj;
    }

    public void setPostObj(Post postObj) {
        this.postObj = postObj;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostContact() {
        return postContact;
    }

    public void setPostContact(String postContact) {
        this.postContact = postContact;
    }

    public int getMsgViewBalance() {
        return msgViewBalance;
    }

    public void setMsgViewBalance(int msgViewBalance) {
        this.msgViewBalance = msgViewBalance;
    }

    @Override
    public String toString() {
        return "PostResponse{" +
                "success=" + success +
                ", success_msg='" + success_msg + '\'' +
                ", error=" + error +
                ", error_msg='" + error_msg + '\'' +
                ", posts=" + posts +
                ", date=" + date +
                ", quota_used='" + quota_used + '\'' +
                ", quota_left='" + quota_left + '\'' +
                ", quota_total='" + quota_total + '\'' +
                ", package_info=" + package_info +
                ", account_permission=" + account_permission +
                ", quotaTotalText='" + quotaTotalText + '\'' +
                ", messageInfo=" + messageInfo +
                ", postObj=" + postObj +
                ", postId='" + postId + '\'' +
                ", postContact='" + postContact + '\'' +
                ", msgViewBalance=" + msgViewBalance +
                '}';
    }
}
