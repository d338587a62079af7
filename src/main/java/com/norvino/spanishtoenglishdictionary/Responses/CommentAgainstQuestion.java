/*
 * Holds three ints set through setters, and one never set reads as 0, which for likeStatus looks
 * the same as unliked. UpdateCommentRequest carries the same status as a String.
 */
package com.norvino.spanishtoenglishdictionary.Responses;

/**
 * One user's like record on a comment (like_status 1 liked, 0 unliked).
 */
public class CommentAgainstQuestion {
    private int id, likeStatus, userId;

    public void setId(int id) {
        this.id = id;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
