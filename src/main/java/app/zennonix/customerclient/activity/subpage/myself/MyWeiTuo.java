/*
 * Hosts three entrust sub-pages in a swipeable pager with a tab row above it: the house-agent
 * page, the case page and the project page, in that order. Tapping a tab label moves the pager to
 * that index. Each page change shows the matching indicator image and hides the other two. The
 * list order built in findViewById must therefore match the indices 0, 1 and 2 used in onClick and
 * onPageSelected.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MyPageAdapter;
import app.zennonix.customerclient.bean.ParcelPage;

import com.event.EventBus;
import com.event.EventMessage;
import com.view.viewpager.LazyViewPager;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 我的委托
 *
 */

public class MyWeiTuo extends BaseSubFragment {
    private View title_back_img;
    private LazyViewPager pager;
    /**
     * textView is the title-bar text set in processLogic; the other three are the tab labels.
     */
    private TextView houseagent_tv, textView, case_tv, project_tv;
    private FragmentTransaction ft;
    private EntrustHouseAgent houseAgent;
    private CaseEntrustPage casePage;
    private ProjectEntrustpage project;
    /**
     * Indicator images under the tabs; only the one for the current page is visible.
     */
    private ImageView iv_agent, iv_case, iv_project;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.page_my_collect, parent, false);

        return view;
    }

    @Override
    protected void findViewById(View view) {

        title_back_img = view.findViewById(R.id.title_back_img);
        houseagent_tv = (TextView) view.findViewById(R.id.houseagent_tv);
        case_tv = (TextView) view.findViewById(R.id.case_tv);
        textView = (TextView) view.findViewById(R.id.textView);
        project_tv = (TextView) view.findViewById(R.id.project_tv);
        pager = (LazyViewPager) view.findViewById(R.id.my_weituo_viewpager);
        iv_agent = (ImageView) view.findViewById(R.id.iv_agent);
        iv_case = (ImageView) view.findViewById(R.id.iv_case);
        iv_project = (ImageView) view.findViewById(R.id.iv_project);

        // With only three pages, a limit of three keeps every page within range of whichever page
        // is current.
        pager.setOffscreenPageLimit(3);

        /**
         * 界面滑动
         */
        pager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Positions outside 0 to 2 leave the indicators unchanged.
                switch (position) {
                    case 0:
                        iv_agent.setVisibility(View.VISIBLE);
                        iv_case.setVisibility(View.INVISIBLE);
                        iv_project.setVisibility(View.INVISIBLE);

                        break;
                    case 1:
                        iv_agent.setVisibility(View.INVISIBLE);
                        iv_case.setVisibility(View.VISIBLE);
                        iv_project.setVisibility(View.INVISIBLE);

                        break;
                    case 2:
                        iv_agent.setVisibility(View.INVISIBLE);
                        iv_case.setVisibility(View.INVISIBLE);
                        iv_project.setVisibility(View.VISIBLE);

                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The order of insertion fixes each page's index: agent 0, case 1, project 2.
        ArrayList<ParcelPage> parcelPages = new ArrayList<ParcelPage>();

        houseAgent = new EntrustHouseAgent();
        // Each child page gets this fragment as its host through setContext.
        houseAgent.setContext(this);
        casePage = new CaseEntrustPage();
        casePage.setContext(this);
        project = new ProjectEntrustpage();
        project.setContext(this);

        parcelPages.add(new ParcelPage(getString(R.string.broker), houseAgent));
        parcelPages.add(new ParcelPage(getString(R.string.Case), casePage));
        parcelPages.add(new ParcelPage(getString(R.string.depute), project));

        // The adapter places the child pages through the activity's fragment manager.
        MyPageAdapter adapter = new MyPageAdapter(mActivity.getSupportFragmentManager(), mActivity, parcelPages);
        pager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_back_img://返回

                popBackStack();
                break;
            // Tab indices match the page order built in findViewById.
            case R.id.houseagent_tv://房屋经济人

                pager.setCurrentItem(0);
                break;
            case R.id.case_tv://案例
                pager.setCurrentItem(1);
                break;

            case R.id.project_tv://项目
                pager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    @Override
    protected void setListener() {

        title_back_img.setOnClickListener(this);
        houseagent_tv.setOnClickListener(this);
        case_tv.setOnClickListener(this);
        project_tv.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

        // Registered so onEventMainThread can be called; the check keeps a repeat call from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The title text view names this page.
        textView.setText(R.string.my_commission);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onEventMainThread(EventMessage event) {

        int eventRequestCode = event.getRequestCode();

    }

}
