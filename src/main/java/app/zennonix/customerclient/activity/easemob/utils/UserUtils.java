/*
 * Looks up chat users in the app's contact list by username and sets their avatar on an ImageView,
 * falling back to a bundled default drawable.
 */
package app.zennonix.customerclient.activity.easemob.utils;

import android.content.Context;
import android.widget.ImageView;

import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.StringUtils;
import com.wawj.app.customer.R;

public class UserUtils {
    /**
     * 根据username获取相应user，由于demo没有真实的用户数据，这里给的模拟的数据；
     * @param username
     * @return
     */
    public static CCUser getUserInfo(String username){
        // A username missing from the contact list yields a new blank CCUser, so this method never
        // returns null.
        CCUser user = CCApp.getInstance().getContactList().get(username);
        if(user == null){
            user = new CCUser();
        }
        
        if(user != null){
            //demo没有这些数据，临时填充
            user.setNick(username);
        }
        return user;
    }

    /**
     * 设置用户头像
     * @param context
     * @param username
     * @param imageView
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView){
        CCUser user = getUserInfo(username);
        if(user != null) {
            // An avatar that StringUtils.isEmpty treats as empty falls back to the local
            // pic100_100 drawable, set directly without ImageLoader.
            if(!StringUtils.isEmpty(user.getAvatar())) {
                ImageLoader.getInstance().displayImage(user.getAvatar(), imageView);
            }else{
                imageView.setImageResource(R.drawable.pic100_100);
            }
        }else{
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic100_100,imageView,ImageLoaderManager.getHeadPortraitDisplayImageOptions() );
        }
    }
}
