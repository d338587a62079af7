/*
 * Declares five Retrofit POST endpoints, one for each request body type. Each method only builds a
 * Call, which sends nothing until the caller executes or enqueues it. A Call runs only once, so a
 * retry needs a clone.
 */
package com.norvino.spanishtoenglishdictionary.RestApi;

import com.norvino.spanishtoenglishdictionary.Responses.CommentLikeResponse;
import com.norvino.spanishtoenglishdictionary.Responses.CommentslikeRequest;
import com.norvino.spanishtoenglishdictionary.Responses.DeleteqResponse;
import com.norvino.spanishtoenglishdictionary.Responses.Deletequestions;
import com.norvino.spanishtoenglishdictionary.Responses.Qresponse;
import com.norvino.spanishtoenglishdictionary.Responses.QuestionRequest;
import com.norvino.spanishtoenglishdictionary.Responses.QuestionResponse;
import com.norvino.spanishtoenglishdictionary.Responses.Questioncomment;
import com.norvino.spanishtoenglishdictionary.Responses.UpdateCommentRequest;
import com.norvino.spanishtoenglishdictionary.Responses.UserCommentResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The community REST API (AppController.getRestApi): each call POSTs its body as JSON.
 */
public interface RestApi {

    /**
     * QuestionRequest carries its own date-time and location strings, so the server gets the time
     * exactly as the client formatted it.
     */
    @POST("/question")
    Call<QuestionResponse> postQuestion(@Body QuestionRequest body);

    @POST("/comment")
    Call<Qresponse> postcomment(@Body Questioncomment body);

    /**
     * This body carries only the comment and user ids; a like status is set through
     * commentlikerequest below.
     */
    @POST("/commentlike")
    Call<CommentLikeResponse> commentlikeresponses(@Body CommentslikeRequest body);

    @POST("/commentlike/status")
    Call<UserCommentResponse> commentlikerequest(@Body UpdateCommentRequest body);

    @POST("/question/delete")
    Call<DeleteqResponse> deletequestion(@Body Deletequestions body);
}
