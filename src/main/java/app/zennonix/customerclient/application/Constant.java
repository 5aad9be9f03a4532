/*
 * String keys shared by the chat code: a removed-account flag, message attributes marking voice
 * and video calls, and fixed usernames for list entries.
 */
package app.zennonix.customerclient.application;

public class Constant {
	// account being removed
	public static final String ACCOUNT_REMOVED = "account_removed";

	// voice call
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	// video call
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";

}
