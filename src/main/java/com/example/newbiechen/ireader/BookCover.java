package com.example.newbiechen.ireader;

/**
 * A default book's name and the resource of its cover.
 */
public class BookCover {
    private final String bookName;
    private final Integer coverRes;

    /**
     * Both values are kept as given; neither is checked.
     */
    public BookCover(String bookName, Integer coverRes) {
        this.bookName = bookName;
        this.coverRes = coverRes;
    }

    public String getBookName() {
        return bookName;
    }

    public Integer getCoverRes() {
        return coverRes;
    }
}
