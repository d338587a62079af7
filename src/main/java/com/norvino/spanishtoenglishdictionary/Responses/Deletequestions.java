/*
 * Holds the question and user ids as Strings, which Gson serializes under the keys named in the
 * annotations, not the field names; an id never set stays null.
 */
package com.norvino.spanishtoenglishdictionary.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Body of RestApi.deletequestion.
 */
public class Deletequestions {
    @SerializedName("question_id")
    private String questionId;
    @SerializedName("user_id")
    private String userId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
