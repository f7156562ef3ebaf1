/*
 * Binds one ImageView and, in doWork, loads the url extra into it under a fixed title.
 */
package com.dralero.cpa.ui.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 新手学院: shows the picture whose URL the share centre got from api/circle/rule ("data").
 */
@Route(path = ARouterPath.PicShowActivity)
public class PicShowActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;

    /**
     * The url is the only extra this screen reads.
     */
    public static void start(String url) {
        ARouter.getInstance().build(ARouterPath.getPicShowActivity()).withString("url", url).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_show;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("新手学院");
        // Glide.with(this) ties the image load to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(image);
    }
}
