/*
 * Shows the phone number passed in after login, records it in AppAppliccation.phone and stores the
 * islogin flag. startWork sets AppAppliccation.isWorker and shows a two-item pop menu. Both items
 * lead to PhotographActivity, with the second also setting AppAppliccation.isJustCollect, and this
 * activity finishes after either launch.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.utils.SharePreUtils;

import lrq.com.addpopmenu.PopMenu;
import lrq.com.addpopmenu.PopMenuItem;
import lrq.com.addpopmenu.PopMenuItemListener;

public class WorkerActivity extends AppCompatActivity {
    @BindView(R.id.tv_user)
    TextView tvUser;
    private Activity activity;
    private PopMenu mPopMenu;
    private String phone;
    private String idenType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The launching intent must carry an extras bundle; getExtras() returns null without one
        // and this line throws.
        phone = getIntent().getExtras().getString("phone");
        AppAppliccation.phone = phone;
        setContentView(R.layout.activity_worker);
        ButterKnife.bind(this);
        idenType = AppAppliccation.idenType;
        tvUser.setText(phone);
        SharePreUtils.saveBooleanData(activity,"islogin",true);
    }

    /**
     * Takes a View so it can serve as a layout click handler. isWorker is set before the menu
     * opens, so it stays set whichever item is chosen, or if none is.
     */
    public void startWork(View view) {
        AppAppliccation.isWorker = true;
        showWorkPopup();
    }
    /**
     * 菜单popmenu
     */
    private void showWorkPopup() {
        PopMenuItem yzbd = new PopMenuItem("验证比对", ContextCompat.getDrawable(activity,R.drawable.tabbar_compose_photo));
        PopMenuItem jzcj = new PopMenuItem("采集通过", ContextCompat.getDrawable(activity,R.drawable.tabbar_compose_headlines));
        mPopMenu = new PopMenu.Builder().attachToActivity(activity)
                .addMenuItem(yzbd)
                .addMenuItem(jzcj)
                .setOnItemClickListener(new PopMenuItemListener() {
                    @Override
                    public void onItemClick(PopMenu popMenu, int position) {
                        // Item 0 does nothing unless the global idenType equals "2"; item 1 always
                        // proceeds. In each launching case, this activity finishes right after
                        // starting PhotographActivity.
                        if(position==0){
                            if(AppAppliccation.idenType.equals("2")){
                                idcardTakePhoto();
                                activity.finish();
                            }
                        }else if(position==1){
                            AppAppliccation.isJustCollect = true;
                            idcardTakePhoto();
                            activity.finish();
                        }
                    }
                })
                .columnCount(2)
                .build();
        mPopMenu.setmIsmalpositionAnimatOut(false);
        mPopMenu.setTextcolor(R.color.black);//设置字体颜色
        mPopMenu.show();
    }
    //拍摄目标界面(验证拍摄)
    private void idcardTakePhoto() {
        Intent intent = new Intent(this,PhotographActivity.class);
        startActivity(intent);
    }
}
