package com.lorvera.rhsdk;

/**
 * What the game shares, read from its JSON by Gson: a title, a text and a link.
 */
public class MNWShareParams {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
