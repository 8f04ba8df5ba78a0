/*
 * Shows the failed result again. The hint button text takes the normal colour, and the circle,
 * dot, shake-head image and buttons go to the failed state through uiHelper.
 */
package cn.solbevik.hacknesskit;

/**
 * 再次失败：重新显示失败结果（失败色、结果文字、开始按钮）
 */
class RepeatedFailureRunnable implements Runnable {

    private final VisiHacknessActivity act;

    RepeatedFailureRunnable(VisiHacknessActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.shakeHeadButton.setTextColor(act.getResources().getColor(R.color.visi_normal_color));
        // The views are looked up by id on every run instead of being held in fields.
        act.uiHelper.showFailedResult(act.findViewById(R.id.visi_animation_circle),
                act.findViewById(R.id.visi_animation_dot),
                act.findViewById(R.id.visi_iv_shake_head),
                act.shakeHeadButton, act.startButton);
    }
}
