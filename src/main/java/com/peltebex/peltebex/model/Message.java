/*
 * Holds one message as decoded by Gson: sender name, email and phone, sent date, title, body, the
 * id, type and status of the post it refers to, and the message's own status. The constructor sets
 * every string field to "" and the post type to 0, so missing keys leave empty values rather than
 * nulls. Several fields can be read but not set, including messagePostId and messagePostType.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {
    @Expose
    @SerializedName("message_id")
    private String messageId;
    @Expose
    @SerializedName("message_sender_name")
    private String messageSenderName;
    @Expose
    @SerializedName("message_sender_email")
    private String messageSenderEmail;
    @Expose
    @SerializedName("message_sender_phone")
    private String messageSenderPhone;
    /**
     * The date is kept as the raw string, so sorting or comparing by it needs parsing first.
     */
    @Expose
    @SerializedName("message_sent_date")
    private String messageSentDate;
    @Expose
    @SerializedName("message_title")
    private String messageTitle;
    @Expose
    @SerializedName("message_description")
    private String messageDescription;
    /**
     * The post id is a String while the post type and status are ints.
     */
    @Expose
    @SerializedName("message_post_id")
    private String messagePostId;
    @Expose
    @SerializedName("message_post_type")
    private int messagePostType;
    @Expose
    @SerializedName("post_status")
    private int postStatus;
    @SerializedName("message_status")
    private int messageStatus;

    /**
     * postStatus and messageStatus are not set here; Java's default of 0 gives them the same
     * starting value as messagePostType.
     */
    public Message() {
        this.messageId = "";
        this.messageSenderName = "";
        this.messageSenderEmail = "";
        this.messageSenderPhone = "";
        this.messageSentDate = "";
        this.messageTitle = "";
        this.messageDescription = "";
        this.messagePostId = "";
        this.messagePostType = 0;
    }

    public String getMessageDescription() {
        return messageDescription;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessagePostId() {
        return messagePostId;
    }

    public int getMessagePostType() {
        return messagePostType;
    }

    public String getMessageSenderEmail() {
        return messageSenderEmail;
    }

    public String getMessageSenderName() {
        return messageSenderName;
    }

    public String getMessageSenderPhone() {
        return messageSenderPhone;
    }

    public String getMessageSentDate() {
        return messageSentDate;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getPostStatus() {
        return postStatus;
    }

    public void setMessageDescription(String messageDescription) {
        this.messageDescription = messageDescription;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageSenderEmail(String messageSenderEmail) {
        this.messageSenderEmail = messageSenderEmail;
    }

    public void setMessageSenderName(String messageSenderName) {
        this.messageSenderName = messageSenderName;
    }

    public void setMessageSenderPhone(String messageSenderPhone) {
        this.messageSenderPhone = messageSenderPhone;
    }

    public void setMessageSentDate(String messageSentDate) {
        this.messageSentDate = messageSentDate;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setPostStatus(int postStatus) {
        this.postStatus = postStatus;
    }

    @Override
    public String toString() {
        // Concatenates all eleven fields, with strings quoted and ints bare.
        return "Message{" +
                "messageId='" + messageId + '\'' +
                ", messageSenderName='" + messageSenderName + '\'' +
                ", messageSenderEmail='" + messageSenderEmail + '\'' +
                ", messageSenderPhone='" + messageSenderPhone + '\'' +
                ", messageSentDate='" + messageSentDate + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", messageDescription='" + messageDescription + '\'' +
                ", messagePostId='" + messagePostId + '\'' +
                ", messagePostType=" + messagePostType +
                ", postStatus=" + postStatus +
                ", messageStatus=" + messageStatus +
                '}';
    }
}
