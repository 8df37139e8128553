package com.framework.http;

/**
 * Turns the url of an ApiParam into the full address.
 */
public interface HttpFactory {
    /**
     * Gets the url given in the ApiParam and returns the address actually requested.
     */
    String getUrl(String url);
}
