/*
 * Event object carrying one search string, fixed at construction and returned unchanged.
 */
package com.dranotia.mistify.events;

public class OrgSearchEvent {
    private String searchResult;

    public OrgSearchEvent(String searchResult) {
        this.searchResult = searchResult;
    }

    public String getSearchResult() {
        return searchResult;
    }
}
