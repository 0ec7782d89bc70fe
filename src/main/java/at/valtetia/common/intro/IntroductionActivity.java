/*
 * Shows a swipeable tour built entirely in code. start filters the pages and packs them, the
 * target class name and the title for licence pages into the launching intent; onCreate reads them
 * back into items, which the pager adapter, the page counter and the title logic all share. Each
 * swipe updates the counter line under the pager and switches the title between the tour title and
 * the disclaimer title. Choosing leave in the options menu starts the target activity, if its
 * class can be loaded, and always finishes the tour.
 */
package at.valtetia.common.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.valtetia.common.MenuIds;
import at.valtetia.common.StringIds;
import at.valtetia.common.ViewIds;

import java.util.Vector;

/**
 * The tour shown on first start: one page per {@link IntroductionViewModel}, the licence page
 * as a web page, then the target activity (or back where none is given). "Leave" in the menu goes on
 * to the target.
 */
public class IntroductionActivity extends Activity implements ViewPager.OnPageChangeListener {

    private static final String EXTRA_ITEMS = "INTRO_ITEMS";
    private static final String EXTRA_TARGET = "INTRO_TARGET";
    private static final String EXTRA_TITLE = "INTRO_TITLE";

    private Vector<IntroductionViewModel> items;
    private TextView pageNumber;

    public static void start(Activity activity, Vector<IntroductionViewModel> items, Class<?> target,
            boolean allowAgb, String disclaimerTitle) {
        // With allowAgb false, items [text, text, web] become [text, text], so the filtered list
        // can end up shorter than the input.
        Vector<IntroductionViewModel> pages = new Vector<IntroductionViewModel>();
        for (IntroductionViewModel item : items) {
            // Without the terms the licence page is left out.
            if (item.url == null || allowAgb) {
                pages.add(item);
            }
        }
        Intent intent = new Intent(activity, IntroductionActivity.class);
        // Vector is Serializable, so the list travels as one serializable extra and onCreate casts
        // it back.
        intent.putExtra(EXTRA_ITEMS, pages);
        // Only the class name is passed; leave resolves it with Class.forName, and null means no
        // target.
        intent.putExtra(EXTRA_TARGET, target == null ? null : target.getName());
        intent.putExtra(EXTRA_TITLE, disclaimerTitle);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (Vector<IntroductionViewModel>) getIntent().getSerializableExtra(EXTRA_ITEMS);
        setTitle(StringIds.intro_title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(this);
        pager.setId(ViewIds.intro_pager);
        // Height 0 with weight 1 lets the pager take all the height the page-number line leaves.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pageNumber = new TextView(this);
        pageNumber.setId(ViewIds.intro_page_number);
        pageNumber.setGravity(Gravity.CENTER);
        root.addView(pageNumber);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page view is both added to the container and returned as its key, which
                // isViewFromObject matches by identity and destroyItem removes again.
                View page = createPage(items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(this);
        // The pager does not report its first page through onPageSelected, so the counter and
        // title are set here by hand. This needs at least one page, since items.get(0) is read.
        onPageSelected(0);
    }

    private View createPage(IntroductionViewModel item) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(this);
        image.setId(ViewIds.intro_image);
        image.setImageResource(item.image);
        page.addView(image);
        TextView title = new TextView(this);
        title.setId(ViewIds.intro_title);
        title.setText(item.title);
        title.setTextSize(22);
        page.addView(title);
        // Web pages fill the rest of the page with the loaded url and show no message; text pages
        // show the message under the title.
        if (item.url != null) {
            WebView web = new WebView(this);
            web.setId(ViewIds.licence_webview);
            web.loadUrl(item.url);
            page.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            TextView desc = new TextView(this);
            desc.setId(ViewIds.intro_desc);
            desc.setText(item.message);
            page.addView(desc);
        }
        return page;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.into_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_intro_leave) {
            leave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Goes on to the target activity, if one was given, or back. */
    void leave() {
        String target = getIntent().getStringExtra(EXTRA_TARGET);
        if (target != null) {
            // An unknown class name only prints its stack trace; finish still runs, so the tour
            // closes either way.
            try {
                startActivity(new Intent(this, Class.forName(target)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        // Positions count from 0, so the first of three pages passes 1 and 3 to the format string.
        pageNumber.setText(getString(StringIds.intro_page, position + 1, items.size()));
        // Web pages take the disclaimer title passed to start; every other page restores the tour
        // title.
        if (items.get(position).url != null) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        } else {
            setTitle(StringIds.intro_title);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
