package com.example.newbiechen.ireader.model.local;

/**
 * A book read from the book folder: its name, its file and its whole text.
 */
public class LocalBookInfo {
    /**
     * The whole text as one string; ReadActivity puts it into a single TextView.
     */
    private String content;
    private String bookname;
    private String bookpath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookpath() {
        return bookpath;
    }

    public void setBookpath(String bookpath) {
        this.bookpath = bookpath;
    }
}
