// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Body parameters in the order they were added. Without file parts a POST sends them url-encoded
 * (UTF-8); with any file part it sends multipart/form-data. A GET appends them to the query string.
 */
public class RequestParams {

    /** One body parameter: a text value or a file. */
    static final class Part {
        final String name;
        final String value;
        final File file;

        Part(String name, String value, File file) {
            this.name = name;
            this.value = value;
            this.file = file;
        }
    }

    private final List<Part> parts = new ArrayList<Part>();

    public RequestParams() {
    }

    /** A null value is sent as an empty string. */
    public void addBodyParameter(String name, String value) {
        parts.add(new Part(name, value == null ? "" : value, null));
    }

    /** A null file is ignored. The file is read when the request is sent. */
    public void addBodyParameter(String name, File file) {
        if (file != null) {
            parts.add(new Part(name, null, file));
        }
    }

    List<Part> parts() {
        return Collections.unmodifiableList(parts);
    }

    boolean hasFiles() {
        for (Part part : parts) {
            if (part.file != null) {
                return true;
            }
        }
        return false;
    }

    /** The text parameters as name=value pairs joined by '&', UTF-8 percent-encoded. */
    String urlEncodedText() {
        StringBuilder sb = new StringBuilder();
        for (Part part : parts) {
            if (part.file != null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(part.name)).append('=').append(encode(part.value));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // UTF-8 is always supported
        }
    }
}
