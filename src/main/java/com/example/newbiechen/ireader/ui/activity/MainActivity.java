/*
 * Shows the bookshelf grid loaded from the database. A tap either unpacks that book's zipped asset
 * to storage behind a progress dialog, or plays an opening animation over the tapped cover and
 * then starts the reader. The opening animation adds a FrameLayout overlay to the window's decor
 * view, holding a blank page image and the cover text view, and runs a scale animation and a flip
 * animation on them together. onAnimationEnd counts both endings before launching ReadActivity. On
 * restart the shelf reloads, the same two animations play reversed, and the overlay is removed
 * once both reverse endings are counted.
 */
package com.example.newbiechen.ireader.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.newbiechen.ireader.BookCoverManager;
import com.example.newbiechen.ireader.adapter.BookShelfAdapter;
import com.example.newbiechen.ireader.animation.FlipAnimation;
import com.example.newbiechen.ireader.animation.ScaleOpenAnimation;
import com.example.newbiechen.ireader.utils.FileUtils;
import com.example.newbiechen.ireader.utils.LogUtil;
import com.example.newbiechen.ireader.utils.ScreenUtils;
import com.example.newbiechen.ireader.utils.StoragePaths;
import com.example.newbiechen.ireader.utils.TextFileUtils;
import com.example.newbiechen.ireader.model.BookList;
import com.example.newbiechen.ireader.model.local.LocalBookInfo;
import com.example.newbiechen.ireader.widget.DragGridView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import huayang.com.myreader.wochixihongshi.books.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity implements Animation.AnimationListener {

    private ScaleOpenAnimation scaleAnimation; //缩放
    private FlipAnimation flipAnimation; //翻转
    /**
     * Set by the first back press and cleared 2000 ms later from a Timer thread; it is static, so
     * every instance of this activity shares one flag.
     */
    private static Boolean exitPending = false;
    /**
     * Screen x and y of the tapped book container, filled by getLocationOnScreen; used as the
     * overlay margins and passed to both open animations.
     */
    private int[] coverLocation = new int[2]; //覆盖图层位置

    private  View clickedItemView;

    private  View bookContainerView;
    private  int clickedPosition;
    private List<BookList> bookList; //bookList from database

    //开始打开书时间
    private long openStartTime;

    private TextView coverView; //封面
    private ImageView coverImageView;
    private float scaleFactor; //放大系数


    private DragGridView bookShelf; //书架

    private ProgressDialog progressDialog;

    private FrameLayout coverLayout;

    private BookShelfAdapter bookShelfAdapter;

    /**
     * Counts animation endings: it rises to 2 while opening and falls back to 0 while closing,
     * because each direction plays two animations.
     */
    private int animationCount = 0;

    /**
     * False while the open animations are pending and true once both have ended; onAnimationEnd
     * and resetBookAnimation read it to tell opening from closing.
     */
    private boolean bookOpened = false;
    /**
     * Keeps showCoverAnimation from adding coverLayout to the decor view a second time before the
     * closing branch of onAnimationEnd removes it.
     */
    private boolean coverShowing =false;
    public int getScreenHeight() {
        return ScreenUtils.getScreenSize()[1];
    }
    public int getScreenWidth() {
        return ScreenUtils.getScreenSize()[0];
    }

    /**
     * 点击时打开图书
     */
    private void onBookClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions past the loaded list are ignored, so such a tap does nothing.
        if(bookList.size()>position) {
            String bookName = bookList.get(position).getBookname();
            /**
             * 若书籍存在，打开书籍
             * 若不存在，解压书籍
             */
            if (!checkBookExists(bookName)) {
                //显示进度条
                showUnzipProgress();
                // Recorded so onComplete can keep the dialog up for at least 2000 ms; after
                // unpacking, the book is not opened, so the next tap takes the animation branch.
                openStartTime = System.currentTimeMillis();
                unzipBook(bookName);
            }else{
                // Saved for onAnimationEnd, which reads the position only after both animations
                // have finished.
                this.clickedPosition = position;
                this.clickedItemView = view;
                bookContainerView = view.findViewById(R.id.iv_book_container);
                // coverLocation must be filled before showCoverAnimation and initAnimations read
                // it.
                bookContainerView.getLocationOnScreen(coverLocation);
                showCoverAnimation(bookList.get(position).getBookCover(), bookContainerView, bookName);

                // Must run after bookContainerView is set, since it measures that view; new
                // animation objects are built on every tap, and the checks below put them in
                // forward direction.
                initAnimations();

                if(scaleAnimation.isReversed()) {
                    scaleAnimation.reverse();
                }

                if(flipAnimation.isReversed()) {
                    flipAnimation.reverse();
                }

                coverView.clearAnimation();
                coverView.startAnimation(flipAnimation);

                coverImageView.clearAnimation();
                coverImageView.startAnimation(scaleAnimation);

            }

        }

    }

    /**
     * 显示图书封面动画
     */
    private void showCoverAnimation(Integer bookCover, View coverContainer, String bookName) {

        // If the overlay is already showing, its views are kept, and the caller still restarts
        // both animations on them.
        if (coverShowing) return;
        else
            coverShowing = true;
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // coverLayout is created once in initBookShelf and reused, so it has to be detached at
        // close before it can be added here again.
        decorView.addView(coverLayout);

        this.coverView = (TextView) getLayoutInflater().inflate(R.layout.cover, null);

        this.coverView.setBackgroundResource(bookCover);
        this.coverView.setText(bookName);
        this.coverImageView = new ImageView(getApplicationContext());
        // The blank page has the container's measured size and is filled with the paper-yellow
        // colour; the scale animation enlarges it to cover the screen.
        Bitmap coverBitmap = Bitmap.createBitmap(coverContainer.getMeasuredWidth(), coverContainer.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        int bg_color = getResources().getColor(R.color.read_background_paperYellow);
        coverBitmap.eraseColor(bg_color);

        this.coverImageView.setImageBitmap(coverBitmap);

        // Both views share params copied from the container, so they sit exactly over the tapped
        // book at coverLocation.
        FrameLayout.LayoutParams coverLayoutParams = new FrameLayout.LayoutParams(coverContainer.getLayoutParams());
        coverLayoutParams.topMargin = coverLocation[1];
        coverLayoutParams.leftMargin = coverLocation[0];

        // The image is added before the cover, so the cover text view draws on top of it.
        coverLayout.addView(coverImageView, coverLayoutParams);
        coverLayout.addView(coverView, coverLayoutParams);

    }
    /**
     * 是否本地已存在
     */
    private boolean checkBookExists(String bookName) {
        String path = bookFilePath(bookName);
        Log.d("checkBookExit", " path =" +path);
        return  FileUtils.isFileExist(path);
    }

    /** Where a book's text lies once unpacked. */
    private static String bookFilePath(String bookName) {
        // For example "abc" gives BOOK_PATH + "abc.txt"; the existence check and the fallback path
        // in onAnimationEnd both build the path here.
        return StoragePaths.BOOK_PATH + bookName + ".txt";
    }

    /**
     * 解压书籍文件
     */
    private void unzipBook(final String bookName) {
        // Runs on the io scheduler and reports on the main thread; it emits no items, only
        // completion or an error.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                InputStream bookIs;
                String assetsPath = "file/" + bookName + ".zip";
                try {
                    //获取压缩文件的大小
                    bookIs = getAssets().open(assetsPath);
                    // available() on the asset stream serves as the size compared with free space;
                    // only the zip size is checked, not the unpacked size.
                    long assetsSize = bookIs.available();
                    bookIs.close();
                    //比较剩余空间
                    if (FileUtils.getAvailableSize() > assetsSize){
                        //复制文件
                        FileUtils.copyAssetFile(assetsPath, StoragePaths.BOOK_PATH + assetsPath);
                        //解压文件
                        FileUtils.unzip(StoragePaths.BOOK_PATH + assetsPath,
                                StoragePaths.BOOK_PATH);

                        emitter.onComplete();

                    }else {
                        // This message reaches onError below, which shows it and dismisses the
                        // dialog.
                        emitter.onError(new Throwable(getString(R.string.no_space)));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onComplete() {
                            //解压时间少于2000毫秒时，延迟到满2000毫秒再关闭进度框
                            long unZipTime = System.currentTimeMillis() - openStartTime;
                            // For example, an unzip taking 500 ms leaves the dismissal posted 1500
                            // ms later, while one taking 2500 ms dismisses at once.
                            if (unZipTime > 2000) {
                                progressDialog.dismiss();
                                LogUtil.show("《" + bookName + "》" + getString(R.string.unzip_finish));
                            } else {
                                // This Handler is made on the main thread because of observeOn, so
                                // the delayed dismissal runs there too.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        LogUtil.show("《" + bookName + "》" + getString(
                                                R.string.unzip_finish));
                                    }
                                },
                                        2000 - unZipTime);
                            }
                        }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.show(e.getMessage());
                        progressDialog.dismiss();
                    }
                });
    }

    private void handleBackPress(){
        // The first press shows a toast and opens a 2-second window; a second press inside it
        // moves the task to the background rather than finishing the activity.
        if(!exitPending){
            exitPending = true;
            String exitTips = getResources().getString(R.string.press_twice_to_exit);
            Toast.makeText(this, exitTips, Toast.LENGTH_SHORT).show();
            // Timer runs its task on its own thread, so exitPending is written off the main
            // thread.
            new Timer().schedule(new TimerTask() {
                public void run() {
                    exitPending = false;
                }}, 2000);
        }else{
            moveTaskToBack(true);
        }
    }
    /**
     * 动画初始化
     */
    private void initAnimations() {

        AccelerateInterpolator accelerator = new AccelerateInterpolator();

        // Example: screen 1080x1920 and container 270x400 give widthFactor 4.0 and heightFactor
        // 4.8; the larger, 4.8, is kept so the enlarged cover fills both directions.
        float widthFactor = (float)getScreenWidth() / bookContainerView.getMeasuredWidth();
        float heightFactor = (float)getScreenHeight() / bookContainerView.getMeasuredHeight();

        scaleFactor = (widthFactor> heightFactor)? widthFactor : heightFactor;

        scaleAnimation = new ScaleOpenAnimation(
                coverLocation[0],
                coverLocation[1],
                scaleFactor,
                false
        );

        scaleAnimation.setInterpolator(accelerator);
        // Both animations last 800 ms with the same interpolator, and this activity listens to
        // both, so onAnimationEnd sees two endings per direction.
        scaleAnimation.setDuration(800);
        // Fill-after holds the enlarged, flipped state once the animation ends, so the overlay
        // keeps covering the screen until the reverse plays.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(this);

        // Turns the cover from 0 to -180 degrees, using the same location and scale as the scale
        // animation.
        flipAnimation = new FlipAnimation(
                0,
                -180,
                coverLocation[0],
                coverLocation[1],
                scaleFactor,
                false
        );

        flipAnimation.setInterpolator(accelerator);
        flipAnimation.setDuration(800);
        flipAnimation.setFillAfter(true);
        flipAnimation.setAnimationListener(this);
    }
    private void initBookShelf() {

        // LitePal loads every BookList row; grid positions index straight into this list.
        bookList =  DataSupport.findAll(BookList.class);

        BookCoverManager.getInstance().setBookCovers(bookList);

        bookShelfAdapter = new BookShelfAdapter(this, bookList);

        bookShelf.setAdapter(bookShelfAdapter);

        // The dialog and overlay are made once here and reused by onBookClick and
        // showCoverAnimation, so this must run before any tap.
        progressDialog = new ProgressDialog(MainActivity.this);

        coverLayout = new FrameLayout(this);

        bookShelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBookClick(parent, view, position, id);
            }
        });
    }

    private void findBookShelf() {
        bookShelf =  findViewById(R.id.bookShelf);
    }

    private void showUnzipProgress() {

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(getString(R.string.unziping));
        progressDialog.setMessage(getString(R.string.first_unzip));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        initStatusBar();

        // bookShelf must be found before initBookShelf uses it.
        findBookShelf();
        initBookShelf();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            //Back键处理
           handleBackPress();
            // Consuming the back key keeps the default handling from finishing the activity.
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onRestart() {
        // Reloads rows from the database before playing the closing animation.
        bookList =  DataSupport.findAll(BookList.class);
        BookCoverManager.getInstance().setBookCovers(bookList);
        bookShelfAdapter.setBookList(bookList);
        resetBookAnimation();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void resetBookAnimation() {

        Log.d("closeBookAnimation", "isopen= " + bookOpened + "wmroot = " + coverLayout);
        // Nothing is closed unless the open animations have completed; coverLayout is null only
        // before initBookShelf has run.
        if (!bookOpened || coverLayout == null) {
            return;
        }
        // Closing retargets the overlay and both animations to the grid's first location, so the
        // cover shrinks toward that spot rather than coverLocation.
        scaleAnimation.setLocationX(bookShelf.getFirstLocation()[0]);
        scaleAnimation.setLocationY(bookShelf.getFirstLocation()[1]);

        flipAnimation.setLocationX(bookShelf.getFirstLocation()[0]);
        flipAnimation.setLocationY(bookShelf.getFirstLocation()[1]);
        FrameLayout.LayoutParams coverLayoutParams = new FrameLayout.LayoutParams(bookContainerView.getLayoutParams());
        coverLayoutParams.leftMargin = bookShelf.getFirstLocation()[0];
        coverLayoutParams.topMargin = bookShelf.getFirstLocation()[1];

        coverLayout.updateViewLayout(coverView, coverLayoutParams);
        coverLayout.updateViewLayout(coverImageView, coverLayoutParams);
        // The same animation objects are played backward; each check switches direction only if it
        // is not already reversed.
        if (!scaleAnimation.isReversed()) {
            scaleAnimation.reverse();
        }

        if (!flipAnimation.isReversed()) {
            flipAnimation.reverse();
        }
        coverImageView.clearAnimation();
        coverImageView.startAnimation(scaleAnimation);

        coverView.clearAnimation();
        coverView.startAnimation(flipAnimation);
    }

    //动画监听器
    @Override
    public void onAnimationStart(Animation animation) {
    }

    private LocalBookInfo buildLocalBook(File bookFile) {
        // Returns null when the file is missing; otherwise the whole text is read in, and the name
        // drops ".txt", so "novel.txt" becomes "novel".
        if (!bookFile.exists()) return null;
        LocalBookInfo bookInfo = new LocalBookInfo();
        String content = TextFileUtils.readContent(bookFile.getAbsolutePath());
        bookInfo.setContent(content);
        bookInfo.setBookname(bookFile.getName().replace(".txt", ""));
        bookInfo.setBookpath(bookFile.getAbsolutePath());
        return bookInfo;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        if(bookOpened == false) {
            // Opening: the first ending counts to 1 and returns, and the second counts to 2, so
            // the reader starts once per open.
            if (++animationCount < 2)
                return;
            else
            {
                bookOpened = true;
            }
            bookShelfAdapter.onBookOpened(clickedPosition);
            String bookpath = bookList.get(clickedPosition).getBookpath();
            if(bookpath == null){
                Log.d("onAnimationEnd", "bookpath is null");
                // The tap only gets here when checkBookExists found the book under its name.
                bookpath = bookFilePath(bookList.get(clickedPosition).getBookname());
            }
            // The path comes from the stored row or from the fallback above, and ReadActivity
            // receives whatever buildLocalBook returns for it.
            File bookFile = new File(bookpath);
            ReadActivity.start(this, buildLocalBook(bookFile), true);

        }else

        {
            // Closing: each ending counts down from 2; at 0 the views and overlay are removed and
            // coverShowing is reset, so a later tap can add them again.
            if(--animationCount <= 0) {
                bookOpened = false;
                coverLayout.removeView(coverView);
                coverLayout.removeView(coverImageView);
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.removeView(coverLayout);
                coverShowing = false;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
