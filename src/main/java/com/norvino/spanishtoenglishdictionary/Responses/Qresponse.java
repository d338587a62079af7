package com.norvino.spanishtoenglishdictionary.Responses;

/**
 * Reply of RestApi.postcomment; the app reads nothing from it.
 */
public class Qresponse {
}
