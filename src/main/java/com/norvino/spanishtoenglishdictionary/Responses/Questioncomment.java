/*
 * A request body of four Strings, filled only through setters; the date-time goes out as whatever
 * text the caller sets, since nothing here formats or checks it.
 */
package com.norvino.spanishtoenglishdictionary.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Body of RestApi.postcomment.
 */
public class Questioncomment {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("question_id")
    private String questionId;
    @SerializedName("comment_date_time")
    private String commentDateTime;
    /**
     * This field has no annotation, so its JSON key is its field name, "comment".
     */
    private String comment;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setCommentDateTime(String commentDateTime) {
        this.commentDateTime = commentDateTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
