package com.example.newbiechen.ireader.model;

import org.litepal.crud.DataSupport;

/**
 * A book on the shelf, stored as a database row. The cover is not stored: it is looked up from the
 * name each time the rows are loaded.
 */
public class BookList extends DataSupport {
    private String bookname;
    private String bookpath;
    /**
     * Transient, so serialization skips it; it is null until setBookCover is called after a load.
     */
    private transient Integer bookCover;

    /**
     * Empty constructor for building instances from loaded rows.
     */
    public BookList() {
    }

    public BookList(String bookname, String bookpath) {
        this.bookname = bookname;
        this.bookpath = bookpath;
    }

    public String getBookname() {
        return bookname;
    }

    public String getBookpath() {
        return bookpath;
    }

    public Integer getBookCover() {
        return bookCover;
    }

    public void setBookCover(Integer bookCover) {
        this.bookCover = bookCover;
    }
}
