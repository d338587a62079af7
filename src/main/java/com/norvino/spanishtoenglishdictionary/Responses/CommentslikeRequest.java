package com.norvino.spanishtoenglishdictionary.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Body of RestApi.commentlikeresponses: a user's first like of a comment.
 */
public class CommentslikeRequest {
    @SerializedName("comment_id")
    private String commentId;
    @SerializedName("user_id")
    private String userId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
