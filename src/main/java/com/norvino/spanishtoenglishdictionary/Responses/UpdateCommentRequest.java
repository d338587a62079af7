/*
 * A request body of three Strings, set only through setters and serialized under their annotated
 * keys.
 */
package com.norvino.spanishtoenglishdictionary.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Body of RestApi.commentlikerequest: sets a user's like status of a comment ("1" or "0").
 */
public class UpdateCommentRequest {
    @SerializedName("comment_id")
    private String commentId;
    @SerializedName("user_id")
    private String userId;
    /**
     * This status is a String here, while CommentAgainstQuestion keeps it as an int, so a status
     * of 1 must be sent as "1".
     */
    @SerializedName("like_status")
    private String likeStatus;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }
}
