/*
 * Full-screen pager for previewing a list of images that a caller passes in the intent. initView
 * reads the url list and the starting page, installs an inner adapter that builds one ImageView
 * per page, and keeps a "current/total" label in step with the pager through a page-change
 * listener. The adapter and the label both read the single images list, which initView must set
 * before the pager asks for pages. Tapping any page closes the activity.
 */
package com.zd.yuyidoctor.mvp.view.widget.wxImagePreview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.UrlUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of image urls (a path on the image host, as a report's, is made
 * absolute). Extras: "extra_image_items" (ArrayList of urls)
 * and "selected_image_position" (the page shown first). A tap on an image closes the preview.
 */
public class ImagePreviewDelActivity extends BaseActivity {

    /**
     * Never null once initView has run; a missing extra becomes an empty list, so the adapter
     * reports zero pages instead of failing.
     */
    private ArrayList<String> images;
    private TextView indexView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_preview_del;
    }

    /**
     * Full screen: no status bar placeholder.
     */
    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read once here; the adapter sizes and fills its pages from this list.
        images = getIntent().getStringArrayListExtra("extra_image_items");
        if (images == null) {
            images = new ArrayList<>();
        }
        // Page shown first; 0 when the extra is absent.
        int position = getIntent().getIntExtra("selected_image_position", 0);
        indexView = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.vp_preview);
        // The adapter must be set before setCurrentItem, or the pager would have no pages to move
        // to.
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // No smooth scroll, so the preview opens directly on the chosen page.
        pager.setCurrentItem(position, false);
        // Labels the page the pager actually settled on, not the raw extra, and does not depend on
        // the listener having fired for this first page.
        showIndex(pager.getCurrentItem());
    }

    /**
     * Shows "current/total", e.g. "2/5".
     */
    private void showIndex(int position) {
        // An empty list gives a blank label rather than "1/0".
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    /**
     * Each page is a fresh ImageView; the pager itself holds the live pages and this adapter
     * stores none.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView as the page key, so the key and the view are
            // the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Every page closes the preview when tapped.
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The stored entry may be a relative path; UrlUtils.toAbsoluteUrl turns it into a full
            // url before it is loaded.
            ImageLoader.with(container.getContext()).load(UrlUtils.toAbsoluteUrl(images.get(position))).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object passed in is the ImageView that instantiateItem returned.
            container.removeView((View) object);
        }
    }
}
