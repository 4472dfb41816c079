/*
 * Builds command byte payloads for a Bluetooth device and hands each one off by posting a UICmdMsg
 * to the default EventBus, tagged with a characteristic UUID parsed from an AppConfigure constant.
 * Nothing here writes to the device itself; what happens to a command depends on whatever
 * subscribes to UICmdMsg. Most commands target UUID_FFF1, the FM commands UUID_FFF6 and the volume
 * commands UUID_FFF5. Numbers wider than one byte are packed high byte first by getBytes, and
 * readIntFromMem reverses that packing. The class keeps no state, so its calls need no particular
 * order.
 */
package com.telnelor.bt.api;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.eventmsg.UICmdMsg;
import com.telnelor.bt.util.LogUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description: 蓝牙相关API</p>
 */

public class BTApi {

    /**
     * 同步状态
     */
    public static void cmdSyncStatus() {

        LogUtil.w("[cmdSyncStatus]");

        // The UUID string is parsed again on every call, and UUID.fromString throws
        // IllegalArgumentException if the constant is malformed, so the event would not be posted.
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x01,0x01}
        ));
    }


    /**
     * 进入到FM模式
     */
    public static void cmdEntranceFmMode() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }

    /**
     * 进入到USB模式
     */
    public static void cmdEntranceUSBMode() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x02,0x03}
        ));
    }

    /**
     * 进入到AUX模式
     */
    public static void cmdEntranceAuxMode() {

        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x02,0x02}
        ));
    }


    /**
     * 进入到BT模式
     */
    public static void cmdEntranceBTMode() {

        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x02,0x04}
        ));
    }
    /**
     * 进入到音乐某一首播放模式
     */
    public static void cmdEntranceMusicMode() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }


    /**
     * 上一曲
     */
    public static void cmdMusicPrev() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }

    /**
     * 播放/暂停
     */
    public static void cmdMusicPlayOrPuase() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x01,0x03}
        ));
    }


    /**
     * 下一曲
     */
    public static void cmdMusicNext() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x01,0x02}
        ));
    }

    public void cmdMusicBT() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }

    public static void cmdMusicUsb() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }

    /**
     * 更新播放模式
     * @param mode 播放模式
     */
    public  void cmdUpdateCirculationMode(int mode){
        // The cast keeps only the low 8 bits, so mode 257 is sent as 1. This method is not static,
        // so callers need a BTApi instance.
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x03,(byte)mode}
        ));
    }

    /**
     * 播放第多少首歌
     *
     */
    public static void cmdMusicPlayNumber(int pos) {

        // getBytes(pos, 2) keeps the low 16 bits, high byte first. For example, pos 300 (0x012C)
        // gives {0x01, 0x2C}, so the payload is {0x04, 0x01, 0x2C}. Values above 65535 lose their
        // upper bits.
        byte[] bytes = getBytes(pos,2);

        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x04,bytes[0],bytes[1]}
        ));
    }

    /// FM ///


    /**
     * 上一曲
     */
    public static void cmdFmPrev() {

        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF6),
                new byte[]{0x01,0x01}
        ));
    }

    public static void cmdFmNext() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF6),
                new byte[]{0x01,0x02}
        ));
    }

    /**
     * 播放/暂停
     */
    public static void cmdFmPlayOrPuase() {


        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF6),
                new byte[]{0x01,0x03}
        ));
    }

    /**
     * 播放第多少首歌
     */
    public static void cmdFmPlayNumber(int fm) {

        // Same packing as cmdMusicPlayNumber but sent to UUID_FFF6 after 0x02. For example, fm
        // 1035 (0x040B) is sent as {0x02, 0x04, 0x0B}.
        byte[] bytes = getBytes(fm,2);

        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF6),
                new byte[]{0x02,bytes[0],bytes[1]}
        ));
    }

    /**
     * 更新音量值
     * @param volume 音量值
     */
    public static void cmdUpdateVolume(int volume) {
        // The cast truncates to one byte, so volume 256 is sent as 0.
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF5),
                new byte[]{0x01,(byte)volume}
        ));
    }
    /**
     * 更新赢楼声道值
     * @param ylVolume 音量值
     */
    public static void cmdUpdateYLVolume(int ylVolume) {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF5),
                new byte[]{0x02,(byte)ylVolume}
        ));
    }

    /**
     * 更新灯光序号
     * @param position 灯光序号
     */
    public static void cmdUpdateLights(int type,int position) {

        LogUtil.w("[cmdUpdateLights] type:"+type +" ,position:"+position);
        // The payload puts position before type, the reverse of the parameter order, and each
        // value is cut to its low byte.
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x78,(byte)position, (byte) type}
        ));
    }

    public static void cmdOpenBass() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }

    /**
     * 重低音开关
     * @param status 重低音开关
     */
    public static void cmdOpenBass(int status ) {

        LogUtil.w("[cmdOpenBass] status:"+status);
        // Only the low byte of status is sent after 0x7E.
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{0x7E,(byte)status}
        ));
    }
    /**
     * 同步是否连接台陵
     *
     */
    public static void cmdSyncTw() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }


    /**
     * 从手机端连接台陵
     *
     */
    public static void cmdConnToTw() {
        XLog.i("[cmdConnToTw]");
    }

    /**
     * 手动关闭台陵连接
     *
     */
    public static void cmdUnLinkTw() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }


    /**
     * 同步电量
     *
     */
    public static void cmdSynyBattery() {
        EventBus.getDefault().post(new UICmdMsg(UUID.fromString(AppConfigure.UUID_FFF1),
                new byte[]{}
        ));
    }


    /**
     * int转byte数组(高位在前)
     */
    public static byte[] getBytes(int num,int len) {
        // len sets the output size, and len 0 returns an empty array. Java masks int shift counts
        // to 5 bits, so for len above 4 an offset of 32 shifts by 0 and repeats low bytes; callers
        // here pass 2.
        byte[] byteNum = new byte[len];
        for (int ix = 0; ix < len; ++ix) {
            // For len 2 the offsets are 8 then 0, so byte 0 holds bits 8 to 15 and byte 1 holds
            // bits 0 to 7.
            int offset = 8 * (byteNum.length - 1 - ix);
            byteNum[ix] = (byte) ((num >>> offset) & 0xFF);
        }
        return byteNum;
    }

    /**
     * 字节数组转整形(高位在前)
     */
    public static int readIntFromMem(byte[] byteNum) {
        // An empty array returns 0. Arrays longer than 4 bytes overflow the int because of
        // shift-count masking.
        int num = 0;
        for (int ix = 0; ix < byteNum.length; ++ix) {
            // Each byte is widened with sign extension, shifted into place, then masked to its own
            // 8-bit slot, which removes the extended sign bits. For {0x01, 0xFF}, 0x0100 | 0x00FF
            // gives 511 rather than -1.
            num = num | (byteNum[ix] << (8 * (byteNum.length - ix - 1))
                    &  (0xff << (8 * (byteNum.length - ix - 1))));
        }
        return num;
    }



}
