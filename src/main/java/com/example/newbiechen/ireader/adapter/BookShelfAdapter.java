package com.example.newbiechen.ireader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newbiechen.ireader.model.BookList;

import huayang.com.myreader.wochixihongshi.books.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The shelf's cells: each book's cover with its name on it. It keeps its own copy of the list, so
 * reordering the shelf leaves the caller's list as it was.
 */
public class BookShelfAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<BookList> bookList;

    public BookShelfAdapter(Context context, List<BookList> bookList) {
        this.inflater = LayoutInflater.from(context);
        this.bookList = new ArrayList<>(bookList);
    }

    public void setBookList(List<BookList> bookList) {
        this.bookList = new ArrayList<>(bookList);
        notifyDataSetChanged();
    }

    /** Moves the opened book to the front of the shelf and keeps that order in the database. */
    public void onBookOpened(int position) {
        // remove returns the book, which goes to the front: position 3 in [a, b, c, d] gives [d,
        // a, b, c]. The position must be in range.
        bookList.add(0, bookList.remove(position));
        // Every row is removed and the list saved anew, so the stored order follows the shelf.
        DataSupport.deleteAll(BookList.class, "");
        DataSupport.saveAll(bookList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bookList.size();
    }

    @Override
    public BookList getItem(int position) {
        return bookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a book's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_book_shelf, parent, false);
        }
        // Cover and name are set on every call, so a reused cell never shows the earlier book's.
        BookList book = bookList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_book_container))
                .setImageResource(book.getBookCover());
        ((TextView) convertView.findViewById(R.id.tv_book_name)).setText(book.getBookname());
        return convertView;
    }
}
