/*
 * Holds one question's location, text, author name, date-time, id, status and two counts, with
 * each accessor storing or returning its value unchanged. A string never set reads as null, and a
 * count never set reads as 0.
 */
package com.norvino.spanishtoenglishdictionary.LocationActivity;

/**
 * One question of the signed-in user, as the backend's getUserQuestions lists it.
 */
public class UserQuestionsModel {
    /**
     * question_id is a String, the same type that Deletequestions and Questioncomment use for
     * their question id, so it can be passed to their setters unchanged.
     */
    private String location, question, name, question_date_time, question_id, status;
    /**
     * These two counts are ints, unlike the String like counts of the comment models.
     */
    private int no_of_comments, inappropriate_count;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestion_date_time() {
        return question_date_time;
    }

    public void setQuestion_date_time(String question_date_time) {
        this.question_date_time = question_date_time;
    }

    public int getNo_of_comments() {
        return no_of_comments;
    }

    public void setNo_of_comments(int no_of_comments) {
        this.no_of_comments = no_of_comments;
    }

    public int getInappropriate_count() {
        return inappropriate_count;
    }

    public void setInappropriate_count(int inappropriate_count) {
        this.inappropriate_count = inappropriate_count;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
