/*
 * First-launch guide: a ViewPager holds one centered TextView page per entry of GUIDE_TEXTS. The
 * enter button opens MainActivity and closes this screen. A page-change listener shows the button
 * on the last page only.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calderio.doufushop.R;

/**
 * 首次启动的引导页: 左右滑动浏览, 最后一页点"立即体验"进入首页
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The page count and the "last page" test both come from this array's length, so adding a text
     * adds a page and moves the button to the new last page.
     */
    private static final String[] GUIDE_TEXTS = {"正品好货 轻松选购", "直播带货 边看边买", "分享好物 轻松返利"};

    private ViewPager vpGuide;
    private Button btnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        btnEnter = (Button) findViewById(R.id.btn_guide_enter);
        btnEnter.setOnClickListener(this);
        vpGuide.setAdapter(new GuideAdapter());
        // onPageSelected runs only when the page changes, not for the first page, so the button's
        // visibility at launch comes from the layout.
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // With three texts the button is visible only at position 2, and hidden again if the
            // user swipes back.
            @Override
            public void onPageSelected(int position) {
                // 只有最后一页显示进入按钮
                btnEnter.setVisibility(position == GUIDE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_guide_enter) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing here keeps Back in MainActivity from returning to the guide.
            finish();
        }
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own TextView, so the view and the key are compared by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(SplashActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(22);
            page.setText(GUIDE_TEXTS[position]);
            // The page is added to the container before it is returned, as PagerAdapter expects
            // from instantiateItem; destroyItem removes the same object.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
