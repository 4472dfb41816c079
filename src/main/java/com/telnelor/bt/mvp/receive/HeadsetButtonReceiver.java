/*
 * Turns headset media-button broadcasts into calls on one registered listener. onReceive keeps
 * only key-up events, maps the headset hook key to play/pause, and posts the key code to a
 * Handler. That Handler sends play/pause, next, previous, play and pause to the listener and
 * ignores other codes. The listener is static, so every instance shares it, including ones the
 * system creates for the component named in registerHeadsetReceiver.
 */
package com.telnelor.bt.mvp.receive;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.telnelor.bt.interfaces.IHeadsetListener;
import com.telnelor.bt.util.LogUtil;

public class HeadsetButtonReceiver extends BroadcastReceiver
{

    /**
     * Eager singleton used to set the listener and to make the register calls; receiving does not
     * depend on it, since the listener field is static.
     */
    private static HeadsetButtonReceiver mHeadsetButtonReceiver = new HeadsetButtonReceiver();

    private static IHeadsetListener mHeadsetListener;

    public static HeadsetButtonReceiver getInstance()
    {
        return mHeadsetButtonReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
        {
            KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Acting only on ACTION_UP makes each press fire once rather than on both down and up;
            // the hook key gets its own play/pause mapping.
            if (key.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK && key.getAction() == KeyEvent.ACTION_UP)
            {
                // 暂停/播放
                handler.sendEmptyMessage(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }
            else if (key.getAction() == KeyEvent.ACTION_UP)
            {
                handler.sendEmptyMessage(key.getKeyCode());
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Without a listener, button presses are dropped, not queued.
            if (mHeadsetListener == null)
            {
                return;
            }

            switch (msg.what)
            {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    LogUtil.d("KEYCODE_MEDIA_PLAY_PAUSE");
                    mHeadsetListener.playOrPause();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    LogUtil.d("KEYCODE_MEDIA_NEXT");
                    mHeadsetListener.onHeadsetNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    LogUtil.d("KEYCODE_MEDIA_PREVIOUS");
                    mHeadsetListener.onHeadsetPrevious();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    LogUtil.d("KEYCODE_MEDIA_PLAY");
                    mHeadsetListener.onHeadsetPlay();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    LogUtil.d("KEYCODE_MEDIA_PAUSE");
                    mHeadsetListener.onHeadsetPause();
                    break;
            }
        }
    };

    public void setOnHeadsetListener(IHeadsetListener headsetListener)
    {
        mHeadsetListener = headsetListener;
    }

    /**
     * 在手机系统中注册远程控制事件接收者，同时只能由一个接收器在系统中监听事件。必须和AudioManager.unregisterMediaButtonEventReceiver成对使用
     */
    public void registerHeadsetReceiver(Context context)
    {
        LogUtil.d("[registerHeadsetReceiver]");
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The ComponentName names this class in the caller's package, so the system sends buttons
        // to this receiver type rather than to this particular instance.
        audioManager.registerMediaButtonEventReceiver(new ComponentName(context.getPackageName(), HeadsetButtonReceiver.class.getName()));
    }

    /**
     * 将一个控制控制器从系统中注销掉。必须和AudioManager.registerMediaButtonEventReceiver成对使用
     */
    public void unregisterHeadsetReceiver(Context context)
    {
        LogUtil.d("[unregisterHeadsetReceiver]");
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.unregisterMediaButtonEventReceiver(new ComponentName(context.getPackageName(), HeadsetButtonReceiver.class.getName()));
    }

}
