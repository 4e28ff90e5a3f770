/*
 * Holds the error and msg texts that make up a reply with no other payload; toString prints both.
 */
package com.elrinix.app.podcast.model.json;

/**
 * Plain server reply: a non-null error means the request failed.
 */
public class CommonBean {

    public String error;

    public String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CommonBean{error='" + error + "', msg='" + msg + "'}";
    }
}
