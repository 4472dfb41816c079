/*
 * Displays the microphone level and steps it with up and down buttons. The value starts from
 * BTInfoManager in init and follows each MicrophoneMsg. On each tap it is changed locally, sent
 * with BTApi.cmdUpdateYLVolume and shown without waiting for a reply.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.eventmsg.MicrophoneMsg;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.mvp.ui.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicFragment extends BaseFragment {

    @BindView(R.id.tv_vlue)
    TextView tv_vlue;

    @BindView(R.id.tv_up)
    TextView tv_up;

    @BindView(R.id.tv_down)
    TextView tv_down;
    /**
     * Starts from the level BTInfoManager keeps, then follows each MicrophoneMsg.
     */
    private int micVolume=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mic;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onHideHome();
            ((BaseActivity) getActivity()).setTv_title("MIC VOLUME");
            ((MainActivity) getActivity()).onHideBack();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init(View view) {
        super.init(view);
        micVolume = BTInfoManager.getInstance().getMicrophone();
        // Concatenation turns the int into text, because setText(int) would be read as a string
        // resource id.
        tv_vlue.setText(micVolume + "");

        tv_up.setOnClickListener(this);
        tv_down.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBTVolume(MicrophoneMsg msg) {
        // When views are unbound the message is ignored entirely, so micVolume is not updated
        // either.
        if (msg == null || tv_vlue == null) return;
        micVolume=msg.getVolume();
        tv_vlue.setText(msg.getVolume() + "");
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_up:
                // Clamps the top at 32: 31 steps to 32, while 32 or any larger value, such as a
                // reported 40, becomes 32.
                if (micVolume > 31) {
                    micVolume = 32;
                } else {
                    micVolume++;
                }
                BTApi.cmdUpdateYLVolume(micVolume);

                tv_vlue.setText(micVolume + "");
                break;
            case R.id.tv_down:
                // Clamps at 0: 5 steps to 4, and 0 or a negative value becomes 0. The command is
                // sent even when the value did not change.
                if (micVolume > 0) {
                    micVolume--;
                } else {
                    micVolume = 0;
                }
                BTApi.cmdUpdateYLVolume(micVolume);

                tv_vlue.setText(micVolume + "");
                break;
        }
    }
}
