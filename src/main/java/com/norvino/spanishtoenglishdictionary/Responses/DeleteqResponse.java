package com.norvino.spanishtoenglishdictionary.Responses;

/**
 * Reply of RestApi.deletequestion; the app reads nothing from it.
 */
public class DeleteqResponse {
}
