/*
 * Pages through six full-screen images in a ViewPager under a row of grey dots, with a red dot
 * that slides across them as the pages scroll. The red dot's offset comes from the page position
 * and its own width, which is measured after layout. On the last page two buttons appear: one
 * opens HOSPITALActivity with the idcard extra and closes the guide. ENDyinuo, a public View
 * handler, clears the idcard and closes the guide.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.RotatePageTransformer;
import com.lanterex.sfrzmobile.ZoomOutPageTransformer;

import java.util.ArrayList;

public class GuideActivity extends Activity {
    protected static final String TAG = "GuideActivity";
    private LinearLayout llPointContainer;
    /**
     * Stays 0 until the first layout pass, so a scroll before then moves the red dot only by the
     * 20 px gap per page.
     */
    private int redDotWidth;
    private ViewPager vp;
    private ImageView ivDotRed;
    private ArrayList<ImageView> imgList;
    private Button btn;
    private Button btn_endyinuo;
    private String idcard;

    // 准备图片
    private int[] drawables = new int[]{
            R.drawable.yiliao,
            R.drawable.jiaoyu,
            R.drawable.nongcun,
            R.drawable.yulu,
            R.drawable.baozhang,
            R.drawable.fupin};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Bundle bundle = this.getIntent().getExtras();
        idcard = bundle.getString("idcard");
        initView();
        initViewPager();
        initDot();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the idcard on and finishes, so going back from the hospital screen does
                // not return to the guide.
                Intent intent = new Intent(getApplicationContext(), HOSPITALActivity.class);
                intent.putExtra("idcard", idcard);
                startActivity(intent);
                finish();

            }

        });
    }

    /**
     * Takes a View so it can serve as a click handler; it drops the stored idcard and closes the
     * guide without opening another screen.
     */
    public void ENDyinuo(View v) {
        idcard = null;
        finish();
    }

    private void initView() {
        vp = findViewById(R.id.vp);
        llPointContainer = findViewById(R.id.ll_point_container);
        ivDotRed = findViewById(R.id.iv_dot_red);
        btn = findViewById(R.id.btn_en);
        btn_endyinuo = findViewById(R.id.bnt_endyinuo);

        // 布局完成后获取红色圆点的宽度
        ivDotRed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                redDotWidth = ivDotRed.getWidth();
            }
        });

    }

    private void initViewPager() {
        imgList = new ArrayList<ImageView>();

        // 准备数据
        for (int i = 0; i < drawables.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(drawables[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imgList.add(iv);
        }

        // 设置ViewPager的适配器
        vp.setAdapter(new MyPagerAdapter());
    }

    /**
     * Serves the prebuilt views from imgList: instantiateItem adds the view at a position to the
     * ViewPager and returns that view as the page key, which is why isViewFromObject compares by
     * identity. destroyItem removes the view so it can be added back later.
     */
    class MyPagerAdapter extends PagerAdapter {

        // 指定复用的判断逻辑 ，固定写法
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // view 当前创建用于显示的view ， object 是 instantiateItem 返回的值
            return view == object;
        }

        // 返回要显示的条目内容，创建条目 container:容器 ViewPager position 要创建页面的索引
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 用于显示的视图控件添加到容器里面去
            container.addView(imgList.get(position));

            return imgList.get(position);
        }

        // 销毁条目， container: 容器 ViewPager position: 要销毁的页面 object 要销毁的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // 指定滑动的张数
        @Override
        public int getCount() {
            return imgList.size();
        }

    }


    private void initDot() {
        // 清空容器，移除所有的子视图
        llPointContainer.removeAllViews();
        // 准备数据 ， 循环添加 imageView 控件 ， 准备布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20 px right margin must match the 20 used in onPageScrolled, or the red dot drifts
        // away from the grey dots.
        params.setMargins(0, 0, 20, 0);
        for (int i = 0; i < drawables.length; i++) {

            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.shape_gray_dot);
            // 添加到容器里面去
            llPointContainer.addView(dot, params);
        }
        // 监听页面选中结果
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            // 页面选中的时候，执行
            @Override
            public void onPageSelected(int position) {
                // Both buttons show only on the last page, index 5 of the six images, and hide
                // again when the user swipes back.
                if (position == drawables.length - 1) {
                    btn.setVisibility(View.VISIBLE);
                    btn_endyinuo.setVisibility(View.VISIBLE);
                } else {
                    btn.setVisibility(View.GONE);
                    btn_endyinuo.setVisibility(View.GONE);
                }
            }

            // 页面状态发生变化
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // 监听当前页面滑动的百分比
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 红点左边距 = (当前页索引 + 滑动百分比) * (圆点宽度 + 间距20)
                int left = (int) ((position + positionOffset) * (redDotWidth + 20));
                // Fresh FrameLayout params are built on each scroll callback; they replace the
                // dot's earlier params, which suits a dot placed inside a FrameLayout.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 给左边距指定数值
                params.leftMargin = left;

                // 将布局参数应用到红点上
                ivDotRed.setLayoutParams(params);
            }
        });

        vp.setPageTransformer(true, new ZoomOutPageTransformer());
        // This call replaces the transformer set on the line above, so RotatePageTransformer is
        // the one applied; true asks ViewPager to draw pages from last to first.
        vp.setPageTransformer(true, new RotatePageTransformer());
    }

}
