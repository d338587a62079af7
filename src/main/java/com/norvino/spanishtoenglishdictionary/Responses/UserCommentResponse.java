package com.norvino.spanishtoenglishdictionary.Responses;

/**
 * Reply of RestApi.commentlikerequest; the app reads nothing from it.
 */
public class UserCommentResponse {
}
