/*
 * Hosts three list fragments in a ViewPager and lets the user switch between them with three tab
 * labels; a toolbar icon opens the search screen. processLogic uses the views that findViewById
 * fetched, so those fields must be filled first. The "type" extra from the intent picks the
 * starting page. Tab taps restyle the three labels and then move the pager. Swipes are reported to
 * a PageListener built with the same labels.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.live.fragment.BeginMinuteFragment;
import app.zennonix.customerclient.activity.live.fragment.LivingFragment;
import app.zennonix.customerclient.activity.live.fragment.PlayBackFragment;
import app.zennonix.customerclient.adapter.live.MyLiveFragmentPageAdapter;
import app.zennonix.customerclient.listener.PageListener;

import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity{
    private TextView tv_liveing,tv_start,tv_back,tv_select,tv_area,tv_lauch_live;
    private ImageView iv_search,iv_area,iv_type,iv_toobar_back;
    private LinearLayout sort_1,sort_2;
    private LivingFragment livingFragment;
    private BeginMinuteFragment beginMinuteFragment;
    private PlayBackFragment playBackFragment;
    /**
     * Copied from the intent's "type" extra in processLogic and used only to choose the first page
     * shown.
     */
    private String type;
    private ViewPager viewpager_live;
    private MyLiveFragmentPageAdapter myLiveFragmentPageAdapter;
    /**
     * The order of adds in processLogic fixes the pager indexes: 0 is LivingFragment, 1 is
     * BeginMinuteFragment and 2 is PlayBackFragment. onClick and the type check rely on these
     * positions.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_live_list);
    }

    @Override
    protected void showTargetPage() {

    }

    @Override
    protected void findViewById() {
        tv_liveing = (TextView)findViewById(R.id.tv_liveing);
        tv_start = (TextView)findViewById(R.id.tv_start);
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_select = (TextView)findViewById(R.id.tv_select);
        tv_area = (TextView)findViewById(R.id.tv_area);
        tv_lauch_live = (TextView)findViewById(R.id.tv_lauch_live);

        iv_search = (ImageView)findViewById(R.id.iv_search);
        iv_area = (ImageView)findViewById(R.id.iv_area);
        iv_type = (ImageView)findViewById(R.id.iv_type);
        iv_toobar_back = (ImageView)findViewById(R.id.iv_toobar_back);

        viewpager_live = (ViewPager)findViewById(R.id.viewpager_live);
    }

    @Override
    protected void setListener() {
        // The activity itself is the listener, so every tap on these views reaches onClick, which
        // dispatches on the view id.
        tv_liveing.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_toobar_back.setOnClickListener(this);
        iv_area.setOnClickListener(this);
        iv_type.setOnClickListener(this);
        tv_lauch_live.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // getExtras() is dereferenced directly, so this activity must be started with an extras
        // bundle.
        type = getIntent().getExtras().getString("type");

        livingFragment = new LivingFragment();
        beginMinuteFragment = new BeginMinuteFragment();
        playBackFragment = new PlayBackFragment();
        fragmentList.add(livingFragment);
        fragmentList.add(beginMinuteFragment);
        fragmentList.add(playBackFragment);
        // The adapter gets the child fragment manager of this activity together with the
        // three-page list built just above.
        myLiveFragmentPageAdapter = new MyLiveFragmentPageAdapter(getSupportFragmentManager(),fragmentList);
        viewpager_live.setAdapter(myLiveFragmentPageAdapter);
        // Swipes go to PageListener rather than onClick, so the label restyling written in onClick
        // runs only when a tab is tapped.
        viewpager_live.setOnPageChangeListener(new PageListener(this, tv_liveing,tv_start,tv_back,1));
        // With only three pages, a limit of 4 covers every other page from any position, so all
        // three fragments stay created once loaded.
        viewpager_live.setOffscreenPageLimit(4);

        // Only "1" or "2" changes the page; any other value, including null, leaves the pager on
        // its initial item.
        if ("1".equals(type)) {
            viewpager_live.setCurrentItem(0);
        } else if ("2".equals(type)) {
            viewpager_live.setCurrentItem(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toobar_back:
                onBackPressed();
                break;
            case R.id.tv_liveing:
                // Each tab case restyles all three labels, so only the tapped one gets blue text,
                // and then moves the pager to that tab's index.
                tv_liveing.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_left_shape));
                tv_liveing.setTextColor(getResources().getColor(R.color.font_blue));
                tv_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_modle_shape));
                tv_start.setTextColor(getResources().getColor(R.color.white));
                tv_back.setBackgroundDrawable(null);
                tv_back.setTextColor(getResources().getColor(R.color.white));
                viewpager_live.setCurrentItem(0);
                break;
            case R.id.tv_start:
                // For the middle tab, tv_start gets white_shape2 as its selected background, while
                // the other two cases give it white_modle_shape.
                tv_liveing.setBackgroundDrawable(null);
                tv_liveing.setTextColor(getResources().getColor(R.color.white));
                tv_back.setBackgroundDrawable(null);
                tv_back.setTextColor(getResources().getColor(R.color.white));
                tv_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_shape2));
                tv_start.setTextColor(getResources().getColor(R.color.font_blue));
                viewpager_live.setCurrentItem(1);
                break;
            case R.id.tv_back:
                tv_liveing.setBackgroundDrawable(null);
                tv_liveing.setTextColor(getResources().getColor(R.color.white));
                tv_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_modle_shape));
                tv_start.setTextColor(getResources().getColor(R.color.white));
                tv_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_right_shape));
                tv_back.setTextColor(getResources().getColor(R.color.font_blue));
                viewpager_live.setCurrentItem(2);
                break;
            case R.id.iv_search:
                // Opens the search screen with no extras.
                Intent intent = new Intent(LiveListActivity.this, SearchLiveActivty.class);
                startActivity(intent);
                break;
            case R.id.sort_1:
                // The two sort cases colour their label with the tab selection colour and switch
                // its arrow to the up icon.
                tv_area.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                iv_area.setImageResource(R.drawable.icon_up);
                break;
            case R.id.sort_2:
                tv_select.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                iv_type.setImageResource(R.drawable.icon_up);
                break;

        }

    }
}
