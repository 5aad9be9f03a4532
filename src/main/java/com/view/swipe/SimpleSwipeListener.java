package com.view.swipe;

/**
 * SwipeLayout 的回调，按需覆盖。
 */
public class SimpleSwipeListener {

	/** 滑开（露出菜单）后调用 */
	public void onOpen(SwipeLayout layout) {
	}
}
