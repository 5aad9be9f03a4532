package app.zennonix.customerclient.listener;

import android.os.Bundle;
import android.view.View;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.ShowBigPicturePage;

import java.util.ArrayList;

/**
 * 点击图片列表中的一张：打开大图页面，从这一张开始看
 */
public class ImageListOnClickListener implements View.OnClickListener {
    private SubActivity mActivity;
    private BaseSubFragment fragment;
    private int position;
    private ArrayList<String> urls;

    public ImageListOnClickListener(SubActivity mActivity, BaseSubFragment fragment, int position, ArrayList<String> urls) {
        this.mActivity = mActivity;
        this.fragment = fragment;
        this.position = position;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("source", urls);
        bundle.putInt("index", position);
        mActivity.changeSubFragment(fragment, mActivity.fragment_content_id, ShowBigPicturePage.class.getName(), bundle);
    }
}
