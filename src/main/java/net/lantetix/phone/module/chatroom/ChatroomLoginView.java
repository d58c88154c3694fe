/*
 * A login prompt for the chatroom that fills itself from the live_chatroom_login layout, shows a
 * logo bitmap decoded through ImageHelper, and passes login button taps to an ILoginCallBack.
 * Every constructor runs initView, so the layout is inflated however the view is created. Until
 * setLoginCallback is called, taps do nothing.
 */
package net.lantetix.phone.module.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.helper.ImageHelper;

/**
 * Login view for chatroom
 */
public class ChatroomLoginView extends RelativeLayout {

    public ChatroomLoginView(Context context) {
        super(context);
        initView(context);
    }

    public ChatroomLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatroomLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Marked final, so subclasses cannot change what the constructors run. The layout is inflated
     * with this view as its parent, so findViewById can look up the logo and button right after.
     */
    public final void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.live_chatroom_login, this);

        ImageView logo = (ImageView) findViewById(R.id.logo);
        logo.setImageBitmap(ImageHelper.decodeBitmapAsWVGASize(context, R.drawable.main_live_page_chatroom));

        Button reload = (Button) findViewById(R.id.login_btn);
        reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read when the tap happens, so a callback set after inflation
                // still receives it.
                if (loginCallback != null) {
                    loginCallback.login();
                }
            }
        });

    }

    public ILoginCallBack loginCallback;
    public void setLoginCallback(ILoginCallBack callback) {
        loginCallback = callback;
    }

    public interface ILoginCallBack {
        void login();
    }

}
