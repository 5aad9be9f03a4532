package app.zennonix.customerclient.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.zennonix.customerclient.bean.HomeLiveDataBean;
import app.zennonix.customerclient.bean.LivingListBean;

import com.wawj.app.customer.R;

/**
 * 直播页点击主播头像弹出的对话框：收藏、私信、举报、取消
 */
public class LivingSearchAvatorDialog extends Dialog implements View.OnClickListener {
	private TextView tv_avator_name, tv_collect;
	private OnLivingAvatorListener onLivingAvatorListener;

	public LivingSearchAvatorDialog(Context context, LivingListBean.DataBean dataBean) {
		this(context, dataBean == null || dataBean.userdetail == null ? null : dataBean.userdetail.nickname,
				dataBean != null && "1".equals(dataBean.is_favourite));
	}

	public LivingSearchAvatorDialog(Context context, HomeLiveDataBean.DataBean.LivelistBean livelistBean) {
		this(context, livelistBean == null || livelistBean.userdetail == null ? null : livelistBean.userdetail.nickname, false);
	}

	private LivingSearchAvatorDialog(Context context, String nickname, boolean collected) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(context, R.layout.dialog_living_avator, null);
		tv_avator_name = (TextView) view.findViewById(R.id.tv_avator_name);
		tv_collect = (TextView) view.findViewById(R.id.tv_collect);
		tv_avator_name.setText(nickname);
		tv_collect.setText(collected ? R.string.colleced : R.string.collection);
		tv_collect.setOnClickListener(this);
		view.findViewById(R.id.tv_private_chat).setOnClickListener(this);
		view.findViewById(R.id.tv_report).setOnClickListener(this);
		view.findViewById(R.id.tv_avator_cancel).setOnClickListener(this);
		setContentView(view);
	}

	/**
	 * 头像对话框的回调接口
	 */
	public interface OnLivingAvatorListener {
		/** 收藏/取消收藏，参数为收藏按钮 */
		void photo(TextView collectLabel);

		/** 私信 */
		void camera();

		/** 取消 */
		void cancel();

		/** 举报 */
		void reports();
	}

	public void setOnLivingAvatorListener(OnLivingAvatorListener onLivingAvatorListener) {
		this.onLivingAvatorListener = onLivingAvatorListener;
	}

	@Override
	public void onClick(View v) {
		if (onLivingAvatorListener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_collect:
			onLivingAvatorListener.photo(tv_collect);
			break;
		case R.id.tv_private_chat:
			dismiss();
			onLivingAvatorListener.camera();
			break;
		case R.id.tv_report:
			dismiss();
			onLivingAvatorListener.reports();
			break;
		case R.id.tv_avator_cancel:
			onLivingAvatorListener.cancel();
			break;
		default:
			break;
		}
	}
}
