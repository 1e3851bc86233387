/*
 * Encodes only the part of the address from the first slash after "://" onward, and keeps the
 * scheme, host and port exactly as given.
 */
package app.core.support;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Percent-encodes the path of a socket address, so names with spaces or other characters that
 * java.net.URI rejects can stand in it.
 */
public class UrlHelper {

    public static String normalizeUrl(String url) {
        int start = url.indexOf('/', url.indexOf("://") + 3);
        if (start < 0) return url;
        try {
            // The multi-argument URI constructor quotes illegal characters in the path, and
            // toASCIIString also escapes non-ASCII ones, so the result holds only ASCII.
            return url.substring(0, start) + new URI(null, null, url.substring(start), null).toASCIIString();
        } catch (URISyntaxException e) {
            return url;
        }
    }
}
