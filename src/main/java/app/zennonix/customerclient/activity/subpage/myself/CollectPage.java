/*
 * Shows four child pages in a lazy pager under a row of four tab labels, each with an indicator
 * image. findViewById creates the child pages, gives each this fragment as its context, and hands
 * them in a fixed order to MyPageAdapter. Tapping a label moves the pager to the matching index,
 * and selecting a page leaves only that tab's indicator visible. Index 0 is the agent tab, 1 the
 * case tab, 2 the project tab and 3 the article tab, and the page list, onClick and onPageSelected
 * must all keep this order. processLogic registers the fragment on the default EventBus.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.adapter.MyPageAdapter;
import app.zennonix.customerclient.bean.ParcelPage;

import com.event.EventBus;
import com.event.EventMessage;
import com.view.viewpager.LazyViewPager;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 
 * @助理和意向项目收藏
 * 
 */
public class CollectPage extends BaseFragment
{
	
	/**
	 * Back control; setListener routes its clicks to onClick, which pops the back stack.
	 */
	private View title_back_img;
	
	private TextView houseagent_tv;
	
	private TextView case_tv;
	
	private TextView article_tv;
	
	private TextView project_tv;
	
	/**
	 * One indicator per tab; onPageSelected sets exactly one of them to VISIBLE and the other
	 * three to INVISIBLE.
	 */
	private ImageView iv_agent,iv_case,iv_project,iv_article;
	
	private LazyViewPager pager;
	
	private FragmentTransaction ft;
	
	/**
	 * The child pages are created once per findViewById call and kept in these fields so each can
	 * be given this fragment as context.
	 */
	private HouseAgentPage houseAgent;
	
	private CasePage casePage;
	
	private Project project;
	
	private ArticlePage articlePage;

	
	@Override
	protected View loadViewLayout(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflater.inflate(R.layout.page_my_collect, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		title_back_img=view.findViewById(R.id.title_back_img);
		houseagent_tv = (TextView) view.findViewById(R.id.houseagent_tv);
		case_tv = (TextView) view.findViewById(R.id.case_tv);
		article_tv = (TextView) view.findViewById(R.id.article_tv);
		project_tv = (TextView) view.findViewById(R.id.project_tv);
		pager=(LazyViewPager) view.findViewById(R.id.my_weituo_viewpager);
		iv_agent=(ImageView) view.findViewById(R.id.iv_agent);
		iv_case=(ImageView) view.findViewById(R.id.iv_case);
		iv_project=(ImageView) view.findViewById(R.id.iv_project);
		iv_article=(ImageView) view.findViewById(R.id.iv_article);
		pager.setOffscreenPageLimit(0);
		pager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Only positions 0 to 3 are handled; any other position leaves the indicators as
				// they were.
				switch (arg0) {
				case 0:
					iv_agent.setVisibility(View.VISIBLE);
					iv_case.setVisibility(View.INVISIBLE);
					iv_project.setVisibility(View.INVISIBLE);
					iv_article.setVisibility(View.INVISIBLE);
					break;
				case 1:
					iv_agent.setVisibility(View.INVISIBLE);
					iv_case.setVisibility(View.VISIBLE);
					iv_project.setVisibility(View.INVISIBLE);
					iv_article.setVisibility(View.INVISIBLE);
					break;
				case 2:
					iv_agent.setVisibility(View.INVISIBLE);
					iv_case.setVisibility(View.INVISIBLE);
					iv_project.setVisibility(View.VISIBLE);
					iv_article.setVisibility(View.INVISIBLE);
					break;
				case 3:
					iv_agent.setVisibility(View.INVISIBLE);
					iv_case.setVisibility(View.INVISIBLE);
					iv_project.setVisibility(View.INVISIBLE);
					iv_article.setVisibility(View.VISIBLE);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// The order of add calls below fixes each page's index, so reordering them also means
		// changing onClick and the onPageSelected switch.
		ArrayList<ParcelPage> list=new ArrayList<ParcelPage>();
		houseAgent=new HouseAgentPage();
		houseAgent.setContext(this);
		casePage=new CasePage();
		
		articlePage=new ArticlePage();
		casePage.setContext(this);
		
		project=new Project();
		project.setContext(this);
		articlePage.setContext(this);
		
		// The first three titles are literal strings and the fourth comes from a string resource.
		list.add(new ParcelPage("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", houseAgent));
		list.add(new ParcelPage("\ufffd\ufffd\ufffd\ufffd", casePage));
		list.add(new ParcelPage("\u03af\ufffd\ufffd", project));
		list.add(new ParcelPage(this.getString(R.string.acricle), articlePage));
		// The adapter gets the host activity's support fragment manager, so the child pages are
		// managed at activity level rather than as children of this fragment.
		MyPageAdapter adapter=new MyPageAdapter(this.mActivity.getSupportFragmentManager(), this.mActivity, list);
		pager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Each label selects the page at the index its indicator uses in onPageSelected.
		switch (v.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.houseagent_tv:
			pager.setCurrentItem(0);
			break;
		case R.id.case_tv:
			pager.setCurrentItem(1);
			break;
		case R.id.project_tv:
			pager.setCurrentItem(2);
			break;
			
		case R.id.article_tv:
			pager.setCurrentItem(3);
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
		article_tv.setOnClickListener(this);
	}

	@Override
	public void onEventMainThread(EventMessage event)
	{
	
		
	}
	
	@Override
	protected void processLogic() {
		// The check stops a second register call if processLogic runs again on the same instance.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}
	
	
}
