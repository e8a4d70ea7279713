// Stand-in for the maker's about row: a title.
package com.stark.more.entity;

public class AboutItem {
    private final String title;

    public AboutItem(String title) { this.title = title; }

    public String getTitle() { return title; }
}
