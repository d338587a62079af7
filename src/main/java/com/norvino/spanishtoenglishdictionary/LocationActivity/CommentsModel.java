/*
 * A plain holder whose accessors store and return each value as given, with no checks or
 * conversion, so a field never set reads back as null, or as 0 for the id.
 */
package com.norvino.spanishtoenglishdictionary.LocationActivity;

import com.norvino.spanishtoenglishdictionary.Responses.CommentAgainstQuestion;

import java.util.List;

/**
 * One comment on a question, with its like count and the like records of its users (null when
 * it has none).
 */
public class CommentsModel {
    private String comment_date_time, name, comments, total_likes;
    /**
     * This id is an int, while CommentslikeRequest and UpdateCommentRequest carry the comment id
     * as a String, so it must be converted before it goes into either request.
     */
    private int comment_id;
    private List<CommentAgainstQuestion> userCommentLikes;

    public String getComment_date_time() {
        return comment_date_time;
    }

    public void setComment_date_time(String comment_date_time) {
        this.comment_date_time = comment_date_time;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this model.
     */
    public List<CommentAgainstQuestion> getUserCommentLikes() {
        return userCommentLikes;
    }

    public void setUserCommentLikes(List<CommentAgainstQuestion> userCommentLikes) {
        this.userCommentLikes = userCommentLikes;
    }
}
