/*
 * Drives a light-mode screen: the power icon and four effect tiles send light commands through
 * BTApi, and choosing a tile hides the tile list (ll_brightness) and opens a color panel. Effects
 * 1 and 2 open a DoubleColor panel and effects 3 and 4 a SingleColor panel. The chosen effect type
 * is kept in DataManager, and dimiss() reads it to mark the matching tile selected, bring the list
 * back and close both panels. Long-pressing the selected tile clears it, resets both panels and
 * the power icon, and switches the lights off. The click paths use mSingleColor and mDoubleColor,
 * which are only created in init().
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.manager.DataManager;
import com.telnelor.bt.mvp.ui.view.DoubleColor;
import com.telnelor.bt.mvp.ui.view.SingleColor;
import com.telnelor.bt.util.LogUtil;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 主灯光
 */
public class BrightnessFragment extends BaseFragment implements View.OnLongClickListener {


    @BindView(R.id.img_on_off)
    ImageView img_on_off;
    @BindView(R.id.ll_random)
    LinearLayout ll_random;
    @BindView(R.id.ll_beat_match)
    LinearLayout ll_beat_match;
    @BindView(R.id.ll_beat_pulse)
    LinearLayout ll_beat_pulse;
    @BindView(R.id.ll_random_red)
    LinearLayout ll_random_red;
    @BindView(R.id.rl_singer)
    RelativeLayout rl_singer;
    @BindView(R.id.rl_double)
    RelativeLayout rl_double;
    @BindView(R.id.ll_brightness)
    LinearLayout ll_brightness;
    @BindView(R.id.vw_title_line)
    View vw_title_line;


    /**
     * Color panel built on rl_singer for effect types 3 and 4; it and mDoubleColor are both handed
     * the same img_on_off view.
     */
    private SingleColor mSingleColor;
    private DoubleColor mDoubleColor;

    /**
     * The tile last selected by zoomView(); stays null until dimiss() runs with a stored type from
     * 1 to 4. onLongClick acts only on a tile whose selected flag is set, so this selection is
     * what enables switching off.
     */
    private View mCurrZoomView;

    /**
     * Main-looper handler whose pending callbacks and messages are cleared in onDetach,
     * onDestroyView and onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void init(View view) {
        super.init(view);
        mDoubleColor = new DoubleColor(rl_double, img_on_off);
        mSingleColor = new SingleColor(rl_singer, img_on_off);

        // The power icon starts selected only when BTInfoManager reports lamplight status 1; any
        // other value shows it as off.
        img_on_off.setSelected(BTInfoManager.getInstance().getLamplightStatus() == 1);

        // Applies AutoUtils sizing to the tile list and to both panel containers.
        AutoUtils.auto(ll_brightness);

        AutoUtils.auto(rl_double);
        AutoUtils.auto(rl_singer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back is shown only while a color panel is visible (see isShowNextPage), so coming back
        // to this fragment with a panel open keeps the way back to the tile list.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onHideHome();

            if (isShowNextPage()) {
                ((BaseActivity) getActivity()).onShowBack();
            } else {
                ((BaseActivity) getActivity()).onHideBack();
            }
            ((BaseActivity) getActivity()).setTv_title("LIGHT MODE");


        }
    }

    @Override
    public void initListener() {
        super.initListener();
        img_on_off.setOnClickListener(this);
        ll_random.setOnClickListener(this);
        ll_beat_match.setOnClickListener(this);
        ll_beat_pulse.setOnClickListener(this);
        ll_random_red.setOnClickListener(this);

        // Long presses are registered on the four effect tiles only, not on the power icon.
        ll_random.setOnLongClickListener(this);
        ll_beat_match.setOnLongClickListener(this);
        ll_beat_pulse.setOnLongClickListener(this);
        ll_random_red.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_on_off:
                // The icon is toggled first and its new state is then sent: first argument 5,
                // value 1 for on and 0 for off.
                img_on_off.setSelected(!img_on_off.isSelected());
                LogUtil.i("isSelected:" + img_on_off.isSelected());

                BTApi.cmdUpdateLights(5, img_on_off.isSelected() ? 1 : 0);
                break;

            // Each effect tile follows the same order: show Back, hide the tile list, send the
            // effect if none is stored yet, then open its panel with the stored brightness
            // position.
            case R.id.ll_random:

                ((BaseActivity) getActivity()).onShowBack();
                ll_brightness.setVisibility(View.GONE);
                openBrightness(1);
                mDoubleColor.show(true, 1, DataManager.getInstance().getBrightnessPosition());
                break;
            case R.id.ll_beat_match:

                ((BaseActivity) getActivity()).onShowBack();
                ll_brightness.setVisibility(View.GONE);
                openBrightness(2);
                mDoubleColor.show(true, 2, DataManager.getInstance().getBrightnessPosition());
                break;
            // Effects 3 and 4 use the single-color panel instead of the double-color one.
            case R.id.ll_beat_pulse:

                ((BaseActivity) getActivity()).onShowBack();
                ll_brightness.setVisibility(View.GONE);
                openBrightness(3);
                mSingleColor.show(true, 3, DataManager.getInstance().getBrightnessPosition());
                break;
            case R.id.ll_random_red:

                ((BaseActivity) getActivity()).onShowBack();
                ll_brightness.setVisibility(View.GONE);
                openBrightness(4);
                mSingleColor.show(true, 4, DataManager.getInstance().getBrightnessPosition());
                break;
            default:
        }
    }

    /**
     * 打开某一种灯光效果
     */
    private void openBrightness(int type) {
        // Acts only when the stored type lies outside 1..4. For example, a stored 0 with a click
        // on tile 2 stores 2 and sends (2, 1), while a stored 3 leaves both the stored type and
        // the device unchanged even when tile 1 is clicked.
        if (DataManager.getInstance().getBrightnessType() < 1
                || DataManager.getInstance().getBrightnessType() > 4) {
            XLog.d("[openBrightness] type:" + type);
            DataManager.getInstance().setBrightnessType(type);
            BTApi.cmdUpdateLights(type, 1);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brightness;
    }

    /**
     * True when either panel container is visible. The null checks cover calls made before binding
     * or after unbind; in that case both fields are null and the result is false.
     */
    public boolean isShowNextPage() {
        boolean isShow = false;

        if (rl_singer != null && rl_singer.getVisibility() == View.VISIBLE) {
            isShow = true;
        }

        if (!isShow && rl_double != null) {
            if (rl_double.getVisibility() == View.VISIBLE) {
                isShow = true;
            }
        }

        return isShow;
    }

    @Override
    public void onDetach() {
        // Clearing with a null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns from a color panel to the tile list. It marks the tile for the stored type (1
     * ll_random, 2 ll_beat_match, 3 ll_beat_pulse, 4 ll_random_red) through zoomView. That step is
     * skipped when the views are unbound (ll_random null) or the type is outside 1..4.
     */
    public void dimiss() {
        if (ll_random != null) {
            XLog.d("[dimiss] type:" + DataManager.getInstance().getBrightnessType());
            switch (DataManager.getInstance().getBrightnessType()) {
                case 1:
                    zoomView(ll_random);

                    break;
                case 2:
                    zoomView(ll_beat_match);

                    break;
                case 3:
                    zoomView(ll_beat_pulse);

                    break;
                case 4:
                    zoomView(ll_random_red);

                    break;
                default:
                    break;
            }
        }

        if (ll_brightness != null) {
            ll_brightness.setVisibility(View.VISIBLE);
        }

        // Both panels are closed whichever one was open; the null checks cover calls made before
        // init().
        if (mSingleColor != null) {
            mSingleColor.dimiss();
        }

        if (mDoubleColor != null) {
            mDoubleColor.dimiss();
        }

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onHideBack();
        }
    }

    /**
     * Keeps one tile selected. Re-choosing the current tile only re-marks it if it was cleared, as
     * onLongClick does. A different tile first unselects the old one through restoreView and then
     * becomes mCurrZoomView.
     */
    public void zoomView(View view) {
        // 如果当前选中的有值并且当前选中的与刚点击的是同一个view,
        // 那么就不再去进行放大缩小了
        if (null != mCurrZoomView && mCurrZoomView.getId() == view.getId()) {
            if (!mCurrZoomView.isSelected()) {
                mCurrZoomView.setSelected(true);
            }
            return;
        }
        // 先恢复之前选中view到原来的缩放大小, 然后再放大当前点击的view
        restoreView();
        if (null != view) {
            mCurrZoomView = view;
            mCurrZoomView.setSelected(true);
        }
    }

    /**
     * 恢复之前选中view到原来的缩放大小
     */
    public void restoreView() {
        if (mCurrZoomView != null) {
            mCurrZoomView.setSelected(false);
        }
    }

    /**
     * Stores brightness (-1, -1) and then sends two commands in order: (5, 0), the same command
     * the power icon sends when turned off, then (0, 0).
     */
    private void closeBrightness() {
        DataManager.getInstance().setBrightness(-1, -1);
        BTApi.cmdUpdateLights(5, 0);
        BTApi.cmdUpdateLights(0, 0);
    }

    @Override
    public boolean onLongClick(View v) {
        // Each tile reacts only while it is selected. It is then unselected, both panels recover
        // their status, the power icon shows off and closeBrightness runs. Returning true consumes
        // the long press, so no click follows it.
        switch (v.getId()) {
            case R.id.ll_beat_match:
                if (ll_beat_match.isSelected()) {
                    ll_beat_match.setSelected(false);
                    mDoubleColor.recoverStatus();
                    mSingleColor.recoverStatus();
                    img_on_off.setSelected(false);

                    closeBrightness();
                }
                break;
            case R.id.ll_beat_pulse:
                if (ll_beat_pulse.isSelected()) {
                    ll_beat_pulse.setSelected(false);
                    mDoubleColor.recoverStatus();
                    mSingleColor.recoverStatus();
                    img_on_off.setSelected(false);
                    closeBrightness();
                }
                break;
            case R.id.ll_random:
                if (ll_random.isSelected()) {
                    ll_random.setSelected(false);
                    mDoubleColor.recoverStatus();
                    mSingleColor.recoverStatus();
                    img_on_off.setSelected(false);

                    closeBrightness();
                }
                break;
            case R.id.ll_random_red:
                if (ll_random_red.isSelected()) {
                    ll_random_red.setSelected(false);
                    mDoubleColor.recoverStatus();
                    mSingleColor.recoverStatus();
                    img_on_off.setSelected(false);

                    closeBrightness();
                }
                break;
        }
        return true;
    }
}
