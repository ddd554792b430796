/*
 * Shows a goods-detail screen whose top is an image banner that rotates by itself. onCreate finds
 * the views, then initViewPageData builds one page per image URL with a matching dot and starts a
 * background thread. The thread repeatedly posts the current index in `what` to viewHandler, which
 * sets the pager page on the main thread. whatOption then advances the index, wrapping it, and
 * sleeps 3 s. The page-change listener writes the page the user lands on back into `what` and
 * updates the dots. A touch listener pauses the advance while a finger is down, and onDestroy
 * clears isRunning to end the thread.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.TopViewPagerAdapter;
import com.calderio.doufushop.myview.WrapContentHeightViewPager;
import com.calderio.doufushop.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends BaseActivity {
    private WrapContentHeightViewPager viewPager;
    /**
     * Pages handed to TopViewPagerAdapter; its size also sets how many dots are built.
     */
    private List<View> images = new ArrayList<View>();
    private ImageView imageView;
    private TopViewPagerAdapter viewPagerAdapter;
    /**
     * Dot indicators whose index matches the page index; the rotation thread also uses their count
     * to wrap `what`.
     */
    private ImageView[] imageViews;
    private LinearLayout ovalLayout;
    private ViewGroup group;
    /**
     * Written by the touch listener on the UI thread and read by the rotation thread, so it is
     * volatile; false pauses the advance.
     */
    private volatile boolean isContinue = true;
    /**
     * Keeps the auto-scroll loop alive until the activity is destroyed.
     */
    private volatile boolean isRunning = true;
    /**
     * Index of the page to show next, shared by the rotation thread, whatOption and
     * onPageSelected, which is why it is atomic.
     */
    private AtomicInteger what = new AtomicInteger(0);
    private TextView title_tv;

    /**
     * Constructed with the activity on the main thread, so handleMessage runs there and can safely
     * touch viewPager; msg.what carries the page index.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_searchgoods);
        initView();
        // The banner receives a one-entry list here, so one page and one dot are built.
        ArrayList<String> list = new ArrayList<>();
        list.add("https://www.baidu.com/img/bd_logo1.png");
        initViewPageData(list);

    }

    /**
     *
     * 初始化viewpage 的广告条数据
     *
     */
    private void initViewPageData(final ArrayList<String> imgUrls) {
        // Empty or null input adds a single placeholder page to images; dots, the adapter and the
        // rotation thread are set up only in the else branch.
        if(imgUrls==null||imgUrls.size()==0){
            ImageView iv = new ImageView(GoodsDetailActivity.this);
            DisplayUtil.init(GoodsDetailActivity.this);
            // Height is three quarters of the screen width using integer division first, for
            // example a width of 1080 gives 270 * 3 = 810 px.
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth() / 4 * 3));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load("")
                    .placeholder(R.mipmap.empty_shop)
                    .into(iv);

            images.add(iv);

        }else {

            for(int i =0;i<imgUrls.size();i++){
                if (imgUrls.size() > i) {
                    final ImageView iv = new ImageView(GoodsDetailActivity.this);
                    DisplayUtil.init(GoodsDetailActivity.this);
                    iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth() / 4 * 3));
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(this).load(imgUrls.get(i))
                            .placeholder(R.mipmap.empty_shop).centerCrop()
                            .into(iv);


                    // The tag records the picture's position, so a tap opens LookPictureActivity
                    // at that index with the full URL list.
                    iv.setTag(i);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                    Intent intent= new Intent(GoodsDetailActivity.this,LookPictureActivity.class);
                    intent.putExtra("pictureIndex",(int)iv.getTag());
                    intent.putStringArrayListExtra("pictureArray",imgUrls);
                    startActivity(intent);

                        }
                    });
                    images.add(iv);
                }
            }
            // 将点点加入到ViewGroup中
            imageViews = new ImageView[images.size()];
            for (int i = 0; i < images.size(); i++) {
                // 创建一个ImageView, 并设置宽高. 将该对象放入到数组中
                imageView = new ImageView(this);

                DisplayUtil.init(this);
                // Each dot view is 16 dp square with 4 dp padding on every side, which leaves 8 dp
                // for the dot image.
                int imageWidth = DisplayUtil.dp2px(16);
                int padding = DisplayUtil.dp2px(4);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageWidth));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(padding, padding, padding, padding);

//			 将数组中的ImageView加入到ViewGroup
                imageViews[i] = imageView;
                // The first dot starts in the selected image because the pager opens on page 0.
                if (i == 0) {
                    imageViews[i].setImageResource(R.mipmap.viewpager_point2);
                } else {
                    imageViews[i].setImageResource(R.mipmap.viewpager_point1);
                }
                group.addView(imageViews[i]);
            }
            // 设置Adapter
            viewPagerAdapter = new TopViewPagerAdapter(images);
            viewPager.setAdapter(viewPagerAdapter);
            // 设置监听, 主要是设置点点的背景
            viewPager.setOnPageChangeListener(new GuidePageChangeListener(imageViews));
            // Returning false lets the pager still handle the swipe; the listener only pauses
            // rotation from down or move until up or any other action.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent ev) {
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isContinue = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            isContinue = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            isContinue = true;
                            break;
                        default:
                            isContinue = true;
                            break;
                    }

                    return false;
                }
            });

            // Runs until onDestroy clears isRunning; each pass posts the current index and then
            // waits 3 s inside whatOption.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRunning) {
                        if (isContinue) {
                            // The current index is sent before it is advanced, so page 0 is shown
                            // at once and the next page follows after the sleep.
                            viewHandler.sendEmptyMessage(what.get());
                            whatOption(imageViews);
                        }
                    }
                }
            }).start();
        }

    }
    private void initView(){

        title_tv= (TextView)findViewById(R.id.title_tv);
        title_tv.setText(this.getResources().getText(R.string.goodsdetails_title));
        // 实例化ViewPager
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.roll_view_pager);
        // ViewPager Dots
        ovalLayout = (LinearLayout) findViewById(R.id.dot_img);
        // imgViewGroup
        group = (ViewGroup) findViewById(R.id.viewGroup_detail);
        group.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Stops the rotation loop, and removing pending messages keeps the handler from moving the
        // pager once the activity is gone.
        isRunning = false;
        viewHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     *
     * 轮播（自动播放下一张图片）
     */
    private void whatOption(ImageView[] imageViews) {
        // Advances and wraps the index, for example with 3 dots, 2 becomes 3, which is above 2, so
        // 3 is reduced to 0; with a single dot it is always 0.
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {
            what.getAndAdd(-imageViews.length);
        }
        try {
            // Runs on the rotation thread, so the 3 s pause does not block the UI; an interrupt
            // just ends the wait early.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * ViewPager监听类
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        private ImageView[] imgViews;

        public GuidePageChangeListener(ImageView[] imgViews) {
            this.imgViews = imgViews;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            what.getAndSet(arg0);
            for (int i = 0; i < imgViews.length; i++) {
                imgViews[arg0].setImageResource(R.mipmap.viewpager_point2);
                if (arg0 != i) {
                    imgViews[i].setImageResource(R.mipmap.viewpager_point1);

                }

            }
        }
    }
}
