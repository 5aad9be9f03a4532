package com.view.pulltorefresh;

/**
 * 刷新提示（表头/表尾）可由外部设置的内容。
 */
public interface ILoadingLayout {

	/** 设置提示下方的“最后更新”文字 */
	void setLastUpdatedLabel(CharSequence label);
}
