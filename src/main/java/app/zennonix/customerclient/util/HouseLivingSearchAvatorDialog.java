package app.zennonix.customerclient.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.zennonix.customerclient.bean.WatchLivingBean;

import com.wawj.app.customer.R;

/**
 * 房源直播回放页点击主播头像弹出的对话框：点赞、私信、举报、取消
 */
public class HouseLivingSearchAvatorDialog extends Dialog implements View.OnClickListener {
	private TextView tv_collect;
	private OnLivingAvatorListener onLivingAvatorListener;

	public HouseLivingSearchAvatorDialog(Context context, WatchLivingBean watchLivingBean) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(context, R.layout.dialog_living_avator, null);
		TextView tv_avator_name = (TextView) view.findViewById(R.id.tv_avator_name);
		tv_collect = (TextView) view.findViewById(R.id.tv_collect);
		if (watchLivingBean != null && watchLivingBean.data != null && watchLivingBean.data.userdetail != null) {
			tv_avator_name.setText(watchLivingBean.data.userdetail.nickname);
		}
		tv_collect.setText(R.string.like);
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
		/** 点赞/取消点赞，参数为点赞按钮 */
		void photo(TextView likeLabel);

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
