/*
 * Holds a commenter's name, the comment text, its date-time and its like count, all as Strings
 * that the accessors store and return unchanged; a field never set reads back as null.
 */
package com.norvino.spanishtoenglishdictionary.LocationActivity;

/**
 * One comment on the user's own question, with its like count.
 */
public class UserlikcommentModel {
    /**
     * liked_count stays a String, so counting or sorting by likes needs parsing first.
     */
    private String name, comment, comment_date_time, liked_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_date_time() {
        return comment_date_time;
    }

    public void setComment_date_time(String comment_date_time) {
        this.comment_date_time = comment_date_time;
    }

    public String getLiked_count() {
        return liked_count;
    }

    public void setLiked_count(String liked_count) {
        this.liked_count = liked_count;
    }
}
