/*
 * One suggestion of the browser's address bar: an address visited before.
 */
package com.taldatia.alldownloader.downloadmanger.searchview;

public class SearchSugg {

    private final String body;

    public SearchSugg(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
