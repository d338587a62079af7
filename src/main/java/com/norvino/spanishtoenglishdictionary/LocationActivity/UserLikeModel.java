package com.norvino.spanishtoenglishdictionary.LocationActivity;

/**
 * Named as the element type of QuestionAgainstCommentActivity.userlikemodel, which nothing fills.
 */
public class UserLikeModel {
}
