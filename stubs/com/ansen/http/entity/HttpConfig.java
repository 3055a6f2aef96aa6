/*
 * Stand-in for the com.ansen.http client library, which no registry serves: the request settings
 * that HTTPCaller applies to every request.
 */
package com.ansen.http.entity;

import com.ansen.http.net.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class HttpConfig {
    private boolean agent;
    private boolean debug;
    private String tagName = "HTTPCaller";
    private final List<NameValuePair> commonFields = new ArrayList<NameValuePair>();

    /** Sends the system's http.agent as User-Agent when true. */
    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    /** Logs each request and answer when true. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /** A form field sent with every request. */
    public void addCommonField(String name, String value) {
        commonFields.add(new NameValuePair(name, value));
    }

    public boolean isAgent() {
        return agent;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getTagName() {
        return tagName;
    }

    public List<NameValuePair> getCommonFields() {
        return commonFields;
    }
}
