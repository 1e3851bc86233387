package app.net.api;

/**
 * Prefixes endpoint paths with the fixed base address; the base ends in a slash, so api should not
 * start with one.
 */
public class UrlBuilder {
    public static final String build(String api){
        return BaseUrl+api;
    }

    private static final String BaseUrl="https://api.service.example/";
}
