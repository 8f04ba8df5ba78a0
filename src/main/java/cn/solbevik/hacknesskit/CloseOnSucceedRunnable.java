/*
 * Marks the activity as exiting, which stops FrameProcessRunnable's loop, then posts
 * MSG_ACTION_FINISH so the handler ends detection and closes the screen after a passed check.
 */
package cn.solbevik.hacknesskit;

/**
 * 检测通过后关闭界面
 */
class CloseOnSucceedRunnable implements Runnable {

    private final VisiHacknessActivity act;

    CloseOnSucceedRunnable(VisiHacknessActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        // Set before the message is sent so the frame worker skips any frame that arrives in
        // between.
        act.isExiting = true;
        // quits the detection looper and finishes
        act.handler.sendEmptyMessage(VisiHacknessActivity.MSG_ACTION_FINISH);
    }
}
