/*
 * A retry prompt for the chatroom that fills itself from the live_chatroom_reload layout and
 * passes reload button taps to an IReloadCallback. Each of its four constructors runs initView, so
 * the layout is inflated whichever one the framework picks. Taps are ignored until
 * setReloadCallback is called.
 */
package net.lantetix.phone.module.chatroom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import net.lantetix.phone.R;

/**
 * Reload view for chatroom
 */
public class ChatroomReloadView extends RelativeLayout {

    public ChatroomReloadView(Context context) {
        super(context);
        initView(context);
    }

    public ChatroomReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatroomReloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument RelativeLayout constructor only exists from API 21, so this constructor is
     * marked for Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatroomReloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Final, so the constructors always run this version. LayoutInflater.from gets the inflater
     * from the context, and the layout is attached with this view as its parent.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_chatroom_reload, this);

        final Button reload = (Button) findViewById(R.id.reload_btn);
        reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read on each tap, so it can be set or replaced after the view is
                // built.
                if (reloadCallback != null) {
                    reloadCallback.onReload();
                }
            }
        });
    }

    public IReloadCallback reloadCallback;
    public void setReloadCallback(IReloadCallback callback) {
        reloadCallback = callback;
    }

    public interface IReloadCallback {
        void onReload();
    }

}
