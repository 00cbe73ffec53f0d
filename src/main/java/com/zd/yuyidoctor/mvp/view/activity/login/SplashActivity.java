/*
 * Launch screen that shows a three-page guide on first launch and otherwise goes straight to
 * MainActivity. The isFirstLoad preference decides. It is saved as false right after the pager is
 * set up, so the guide appears once even if the user leaves early. The pager serves pre-inflated
 * pages, a listener moves the selected style among three indicator views, and the last page's
 * entry button opens the main screen.
 */
package com.zd.yuyidoctor.mvp.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.repository.sp.ObjectPreference;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.page_container)
    ViewPager mPageContainer;
    @BindView(R.id.page1)
    View mIndicate1;
    @BindView(R.id.page2)
    View mIndicate2;
    @BindView(R.id.page3)
    View mIndicate3;

    private void setupPager() {
        mPageContainer.setAdapter(new GuidePagerAdapter(this));
        mPageContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at mIndicate1 because the pager opens on page 0; each selection restyles this
            // view as unselected and the new one as selected.
            private View previousIndicator = mIndicate1;

            @Override
            public void onPageSelected(int position) {
                View indicator;
                // Positions 0 to 2 map to the three indicators, matching the adapter's count of 3.
                switch (position) {
                    case 0:
                        indicator = mIndicate1;
                        break;
                    case 1:
                        indicator = mIndicate2;
                        break;
                    case 2:
                        indicator = mIndicate3;
                        break;
                    default:
                        indicator = null;
                        break;
                }
                previousIndicator.setBackgroundResource(R.drawable.indicate_page_unselected);
                indicator.setBackgroundResource(R.drawable.indicate_page_selected);
                previousIndicator = indicator;
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        // Page 0 matches the initial previousIndicator.
        mPageContainer.setCurrentItem(0);
    }

    /**
     * Public so the adapter's entry button can call it through its weak reference; finishing
     * removes the splash from the back stack.
     */
    public void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Defaults to true, so a missing preference counts as a first launch.
        boolean isFirstLoad = ObjectPreference.getBoolean(this, "isFirstLoad", true);
        if (!isFirstLoad) {
            // Returning before setContentView means returning users never inflate the guide layout
            // or bind its views.
            navigateToMain();
            return;
        }
        setContentView(R.layout.activity_app_boot);
        // ButterKnife.bind must come before setupPager, which reads the bound pager and
        // indicators.
        ButterKnife.bind(this);

        setupPager();

        ObjectPreference.saveBoolean(this, "isFirstLoad", false);
    }

    /**
     * Serves three views inflated once in the constructor and reused. destroyItem only detaches
     * them from the container, so instantiateItem can add the same view object again.
     */
    private static class GuidePagerAdapter extends PagerAdapter {
        List<View> pages;
        /**
         * Weak, so the adapter does not keep the activity reachable on its own.
         */
        WeakReference<SplashActivity> activityRef;

        public GuidePagerAdapter(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            pages = new ArrayList<>();
            pages.add(LayoutInflater.from(activity).inflate(R.layout.guide_page1, null, false));
            pages.add(LayoutInflater.from(activity).inflate(R.layout.guide_page2, null, false));
            pages.add(LayoutInflater.from(activity).inflate(R.layout.guide_page3, null, false));
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the third page has an entry button; its listener is set again each time the
            // page is re-added.
            if (position == 2) {
                View entry = view.findViewById(R.id.entry);
                entry.setOnClickListener(v -> activityRef.get().navigateToMain());
            }
            return view;
        }
    }
}
