/*
 * A request body of four String fields, set only through setters. Gson names three of them by
 * their annotations, so questionLocation goes out as "location".
 */
package com.norvino.spanishtoenglishdictionary.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Body of RestApi.postQuestion.
 */
public class QuestionRequest {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("question_date_time")
    private String questionDateTime;
    /**
     * This field has no annotation, so it keeps its own name, "question", as its JSON key.
     */
    private String question;
    @SerializedName("location")
    private String questionLocation;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuestionDateTime(String questionDateTime) {
        this.questionDateTime = questionDateTime;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionLocation(String questionLocation) {
        this.questionLocation = questionLocation;
    }
}
