/*
 * Countdown callbacks: start, each tick with remaining milliseconds and progress, and completion
 * with a cancelled flag.
 */
package com.telnelor.bt.interfaces;

public interface ITimer {
    public void onCountDownStart();
    public void onCountDownTimer(Integer millisUntilFinished ,float progress);
    public void onCountDownDone(boolean isCancelled);
}
