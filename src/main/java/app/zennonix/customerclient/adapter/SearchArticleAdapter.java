/*
 * Backs a list of searched articles. resetData or addData load the articles, and setKeywords
 * supplies the search term. getView binds each article into item_find and colours every
 * case-insensitive match of the term in the title blue. Tapping a row opens the article detail
 * page, then raises the article's hit count locally and refreshes, so the new count shows without
 * a reload. A term must be set before any row with a title is bound, because the highlight pattern
 * is built from it.
 */
package app.zennonix.customerclient.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.home.ArtivleDetail;
import app.zennonix.customerclient.activity.subpage.home.SearchArticlePage;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.bean.Smeta;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推荐阅读适配器
 */
public class SearchArticleAdapter extends BaseAdapter {

	private SubActivity mActivity;

	private List<RecommendArticle> list;
	
	private SearchArticlePage homePage;
	
	private String keywords;
		
	public SearchArticleAdapter(SubActivity mActivity,SearchArticlePage homePage){
		this.mActivity = mActivity;
		this.homePage = homePage;
		// The list starts as an empty ArrayList, so getCount is zero and resetData can clear it
		// from the start.
		list = new ArrayList<RecommendArticle>();
	}
	
	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public RecommendArticle getItem(int position) {
		// Returns null instead of throwing when no articles are held.
		return !ListUtils.isEmpty(list) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_find, null);
		}
		final RecommendArticle item = getItem(position);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView find_item_readnum_tv = ViewHolder.get(convertView, R.id.find_item_readnum_tv);
		TextView find_item_time_tv = ViewHolder.get(convertView, R.id.find_item_time_tv);
		ImageView iv_recommend = ViewHolder.get(convertView, R.id.iv_recommend);
		TextView tv_recommend = ViewHolder.get(convertView, R.id.tv_recommend);
		tv_title.setText(item.getPost_title());
		find_item_time_tv.setText(item.getPost_date());
		find_item_readnum_tv.setText(item.getPost_hits());
		// Only "1" shows the recommend tag; visibility is set both ways because rows are recycled.
		if ("1".equals(item.getIstop())) {
			tv_recommend.setVisibility(View.VISIBLE);
		}else {
			tv_recommend.setVisibility(View.GONE);
		}
		String post_title = item.getPost_title();
		if (!StringUtils.isEmpty(post_title)) {
			// Pattern.quote makes the keyword literal, so "." or "+" match only themselves.
			// Example: keyword "ab" in title "Abc aB" colours spans 0–2 and 4–6, end exclusive.
			SpannableStringBuilder s = new SpannableStringBuilder(post_title);
			// 高亮标题中的关键字,不区分大小写
			Pattern p = Pattern.compile(Pattern.quote(keywords), Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(post_title);
			// find resumes after each match, so every non-overlapping occurrence gets its own
			// span.
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				s.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv_title.setText(s);
		}else {
			tv_title.setText(R.string.no);
		}
		
		
		final Smeta smeta_ = item.getSmeta_();
		// The thumbnail path comes from the smeta object; without it the pic100_100 drawable is
		// set directly.
		if (smeta_ != null) {
            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + smeta_.getThumb(), iv_recommend, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		}else {
            iv_recommend.setImageResource(R.drawable.pic100_100);
		}
        convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", item.getId());
				bundle.putString("invite_uid", item.getInvite_uid());
                mActivity.changeSubFragment(homePage, mActivity.fragment_content_id,
						ArtivleDetail.class.getName(), bundle);
				// The count is raised on the local item only: "41" becomes "42", and an empty
				// count becomes "1". A non-numeric count makes parseInt throw.
				if (!StringUtils.isEmpty(item.getPost_hits())) {
					item.setPost_hits(Integer.parseInt(item.getPost_hits()) + 1 + "");
				}else {
					item.setPost_hits("1");
				}
				// Rebinds the rows so the raised hit count is visible at once.
				SearchArticleAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView ;
	}

	// 重置
	public void resetData(List<RecommendArticle> articles) {
		// Clears and copies into the adapter's own list, unlike addData, which may adopt the
		// caller's list as is.
		list.clear();
		if (!ListUtils.isEmpty(articles)) {
			this.list.addAll(articles);
		}
		this.notifyDataSetChanged();
	}

	// 添加
	public void addData(ArrayList<RecommendArticle> articles) {
		// When nothing is held, the argument list itself becomes the backing list; otherwise its
		// items are appended.
		if (!ListUtils.isEmpty(articles)) {
			if (!ListUtils.isEmpty(list)) {
				this.list.addAll(articles);
			}else {
				this.list = articles;
			}
		}
		this.notifyDataSetChanged();
	}

	public void setKeywords(String keywords) {
		// Null or empty terms are ignored, so the previous keyword stays in effect.
		if (!StringUtils.isEmpty(keywords)) {
			this.keywords = keywords;
		}
	}
}
