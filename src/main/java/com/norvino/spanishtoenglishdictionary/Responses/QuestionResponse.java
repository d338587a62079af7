package com.norvino.spanishtoenglishdictionary.Responses;

/**
 * Reply of RestApi.postQuestion; the app reads nothing from it.
 */
public class QuestionResponse {
}
