/*
 * Keeps an in-memory list pairing built-in book names with cover resources and seeds the database
 * with matching BookList rows on first launch. init rebuilds the list every time, and only when
 * the firstLaunch preference is unset or true does it save rows on an io thread. Success clears
 * that flag and sets initialized. setBookCovers then gives each BookList the cover found by its
 * name.
 */
package com.example.newbiechen.ireader;

import com.example.newbiechen.ireader.utils.PreferenceHelper;
import com.example.newbiechen.ireader.utils.LogUtil;
import com.example.newbiechen.ireader.utils.StoragePaths;
import com.example.newbiechen.ireader.model.BookList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import huayang.com.myreader.wochixihongshi.books.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BookCoverManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile BookCoverManager instance;
    /**
     * Set on the main thread only after the first-launch save completes; stays false after a
     * failed save or when no save is needed.
     */
    public volatile boolean initialized;
    private List<BookCover> bookInfos = new ArrayList<>();

    private BookCoverManager() {
    }

    /**
     * Returns the first exact name match, otherwise the default cover; as each entry added in
     * addDefaultBooks uses that same default, every name currently resolves to it.
     */
    private Integer getCoverResId(String bookname) {

        //取图
        for (BookCover bookCover : bookInfos) {
            if (bookCover.getBookName().equals(bookname)) {
                return bookCover.getCoverRes();
            }
        }
        return R.mipmap.cover_default_new;
    }

    public static BookCoverManager getInstance() {

        if (instance == null) {
            synchronized (BookCoverManager.class) {
                if (instance == null) {
                    instance = new BookCoverManager();
                }
            }
        }

        return instance;
    }

    /**
     * init fills the list anew on each call, so a second call does not duplicate the entries.
     */
    private void addDefaultBooks() {
        bookInfos.clear();
        bookInfos.add(new BookCover("雪鹰领主", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("吞噬星空", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("星辰变", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("盘龙", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("九鼎记", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("寸芒", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("莽荒纪", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("星峰传说", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("沧元图", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("洪荒之子", R.mipmap.cover_default_new));
        bookInfos.add(new BookCover("飞剑问道", R.mipmap.cover_default_new));
    }

    private void saveBooksToDatabase() {
        // Rows are built on the calling thread; each path is StoragePaths.BOOK_DIR plus the name
        // plus .txt, so the name 盘龙 gives BOOK_DIR + "盘龙.txt".
        final List<BookList> bookLists = new ArrayList<>();
        for (BookCover bookCover : bookInfos) {
            bookLists.add(new BookList(bookCover.getBookName(), StoragePaths.BOOK_DIR + bookCover.getBookName() + ".txt"));
        }

        // The delete and save run on the io scheduler and the callbacks on the main thread; the
        // stream emits no items, only completion or an error.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    DataSupport.deleteAll(BookList.class, "");
                    DataSupport.saveAll(bookLists);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log(e.getMessage());
                        // After a failure the preferences are left unchanged, so firstLaunch still
                        // reads true and the next init tries the save again.
                        DataSupport.deleteAll(BookList.class, "");

                    }

                    @Override
                    public void onComplete() {
                        // firstLaunch becomes false only here, after a successful save.
                        PreferenceHelper.getInstance().putBoolean("firstLaunch", false);
                        PreferenceHelper.getInstance().putInt("bookversion", 1);
                        initialized = true;
                    }
                });
    }


    /**
     * Changes and returns the same list, giving each BookList the cover for its book name.
     */
    public List<BookList> setBookCovers(List<BookList> bookLists) {
        for (BookList bookList : bookLists) {
            bookList.setBookCover(getCoverResId(bookList.getBookname()));
        }
        return bookLists;
    }

    public void init() {
        // The list is filled on every start, not only the first, so setBookCovers always has names
        // to match against.
        addDefaultBooks();
        boolean isFirstLaunch = PreferenceHelper.getInstance().getBoolean("firstLaunch",true);
        // 如果是首次启动
        if (isFirstLaunch) {
            // 初始化数据库
            saveBooksToDatabase();
        } else {
            PreferenceHelper.getInstance().getInt("bookversion", 1);
        }
    }
}
