/*
 * A Post with question and answer text: a description, the questioner, a short answer and a full
 * answer, each read from its own post_ key.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Qa extends Post {

    @Expose
    @SerializedName("post_question_description")
    private String postQuestionDescription;

    /**
     * Read from post_questioner; the getter keeps the field's spelling, getPostQuetioner.
     */
    @Expose
    @SerializedName("post_questioner")
    private String postQuetioner;

    @Expose
    @SerializedName("post_short_answer")
    private String postShortAnswer;

    @Expose
    @SerializedName("post_answer")
    private String postAnswer;

    public String getPostAnswer() {
        return postAnswer;
    }

    public String getPostQuestionDescription() {
        return postQuestionDescription;
    }

    public String getPostQuetioner() {
        return postQuetioner;
    }

    public String getPostShortAnswer() {
        return postShortAnswer;
    }
}
