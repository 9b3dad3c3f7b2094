package com.norlevel.futurecity.models.response;

/**
 * The server's status answer, also the body of its errors.
 */
public class BaseResponse {

    private boolean status;
    private String message;

    public String getMessage() {
        return message;
    }
}
