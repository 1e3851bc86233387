package app.net.api;

import app.game.session.ApiUrls;

/**
 * Prefixes endpoint paths with the fixed base address, or the server-address setting when it is
 * set; the base ends in a slash, so api should not start with one.
 */
public class UrlBuilder {
    public static final String build(String api){
        return (ApiUrls.server != null ? ApiUrls.server + "/" : BaseUrl) + api;
    }

    private static final String BaseUrl="https://api.service.example/";
}
