/*
 * Holds the token fields of the authentication replies: access and refresh tokens, token type,
 * scope, expires_in and an error text. Every field except error has both a getter and a setter, so
 * a reply can be adjusted before it is kept; error is read only.
 */
package com.elrinix.app.podcast.model;

/**
 * Reply of the login, sign-up, guest sign-up and token refresh requests.
 */
public class TokenInfo {

    public String access_token;

    public int expires_in;

    public String token_type;

    public String scope;

    public String refresh_token;

    public String error;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // Leaves access_token and refresh_token out, so logging a TokenInfo through toString never
        // writes the token values.
        return "TokenInfo{token_type='" + token_type + "', expires_in=" + expires_in
                + ", scope='" + scope + "', error='" + error + "'}";
    }
}
