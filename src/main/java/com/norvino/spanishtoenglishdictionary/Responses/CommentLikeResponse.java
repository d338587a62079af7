package com.norvino.spanishtoenglishdictionary.Responses;

/**
 * Reply of RestApi.commentlikeresponses; the app reads nothing from it.
 */
public class CommentLikeResponse {
}
