/*
 * Shows the signed-in user's personal and company certification status on one screen and routes
 * taps to the matching certification activity. Each time the activity resumes, getInfo posts to
 * the person_info endpoint. Only on a success code does it fire two verify_data requests: getName1
 * with verify_type 1 for the personal row (cert and status1) and getName2 with verify_type 2 for
 * the company row (cert2 and status2). Each response picks a text and click target per review
 * status. Because the two requests write to separate views, the order in which their responses
 * arrive does not change the result.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.PersonInfoResponse;
import com.dralero.cpa.models.response.VerifyDataPersonResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * ARouter registers the activity under this path, so it can be opened by path without a direct
 * class reference.
 */
@Route(path = ARouterPath.CertActivity)
public class CertActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields from the matching ids in activity_cert when the
     * activity's views are bound; the status-dependent texts and listeners below all act on them.
     */
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.cert)
    TextView cert;
    @BindView(R.id.status1)
    TextView status1;
    @BindView(R.id.cert2)
    TextView cert2;
    @BindView(R.id.status2)
    TextView status2;
    private int type1;
    private int type2;

    /**
     * Opens this screen through ARouter, using the path ARouterPath.getCertActivity() returns
     * rather than an explicit Intent.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getCertActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert;
    }

    /**
     * Sets up only the title bar; the status data is loaded in onResume instead, so it is fetched
     * again every time the screen comes back into view.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the foreground, for example after leaving
        // UserCertActivity or CompanyCertActivity, so the rows reflect the latest review state.
        getInfo();
    }

    /**
     * These record whether person_info reported personal and company certification as nonzero;
     * getInfo writes them on every successful response.
     */
    boolean usercert = false;
    boolean companycert = false;

    /**
     * The two verify_data calls start only from inside this success branch. If the person_info
     * request fails or returns a non-zero code, the rows keep whatever text and listeners they
     * already had.
     */
    private void getInfo() {
        OkHttpUtil.publicPost().url("https://api.example/api/person/person_info")

                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        PersonInfoResponse personInfoResponse = JsonUtils.parseByGson(response, PersonInfoResponse.class);
                        if (personInfoResponse != null) {
                            // Concatenating with "" turns the code into a String whatever its
                            // declared type, so the comparison with "0" works either way; a null
                            // code becomes "null" and goes to the toast branch.
                            String code = "" + personInfoResponse.getCode();
                            if ("0".equals(code)) {
                                PersonInfoResponse.DataBean data = personInfoResponse.getData();
                                //type==1
                                getName1();
                                //type==2
                                getName2();
                                // Any nonzero value counts as certified. For example,
                                // certification 0 gives usercert false, while 1 or 3 gives true;
                                // com_certification maps to companycert the same way.
                                int certification = data.getCertification();
                                int com_certification = data.getCom_certification();
                                if (certification == 0) {
                                    usercert = false;
                                } else {
                                    usercert = true;
                                }
                                if (com_certification == 0) {
                                    companycert = false;
                                }else {
                                    companycert = true;
                                }
                            } else {
                                // On a non-zero code the server's own message is shown as a toast
                                // and no views are changed.
                                showToast(personInfoResponse.getMsg());
                            }
                        }
                    }

                    // Network failures are ignored, so the screen keeps its previous state with no
                    // feedback.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Fetches verification data for type 2 and fills the company row. Every branch launches
     * CompanyCertActivity with the current status string and mode 1. It passes the response data
     * only when a company record is under review, approved or rejected.
     */
    private void getName2() {
        OkHttpUtil.publicPost().url("https://api.example/api/person/verify_data")
                .addParams("verify_type", "2")

                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        VerifyDataPersonResponse verifyDataResponse = JsonUtils.parseByGson(response, VerifyDataPersonResponse.class);
                        if (verifyDataResponse != null) {
                            String code = "" + verifyDataResponse.getCode();
                            if ("0".equals(code)) {
                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                String check_status = data.getCheck_status();
                                //-1  未认证  0 审核中   1 审核通过  2 审核失败
                                switch (check_status) {
                                    // Not yet certified: both views open CompanyCertActivity with
                                    // null data, so the next screen starts with nothing filled in.
                                    case "-1":
                                        cert2.setText("未认证");
                                        status2.setVisibility(View.VISIBLE);
                                        status2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CompanyCertActivity.start(check_status, 1, null);
                                            }
                                        });
                                        cert2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                CompanyCertActivity.start(check_status, 1, null);
                                            }
                                        });
                                        break;
                                    case "0":
                                        // Under review, traced: check_status "0" shows the company
                                        // name in cert2 and the waiting text in status2. Tapping
                                        // either view calls CompanyCertActivity.start("0", 1,
                                        // data).
                                        cert2.setText(verifyDataResponse.getData().getCompany());
                                        status2.setText("等待审核");
                                        status2.setVisibility(View.VISIBLE);
                                        cert2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                CompanyCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        status2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                CompanyCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        break;
                                    // Approved: only cert2 gets a new listener. status2 keeps
                                    // whichever listener it last had, either the @OnClick handler
                                    // or one set by an earlier response on a previous resume.
                                    case "1":
                                        cert2.setText(verifyDataResponse.getData().getCompany());
                                        status2.setText("审核通过");
                                        status2.setVisibility(View.VISIBLE);
                                        cert2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                CompanyCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        break;
                                    case "2":
                                        // Rejected: this reads the company from the data captured
                                        // before the switch, while the other cases call getData()
                                        // again. Both views reopen the form with the rejected
                                        // data.
                                        cert2.setText(data.getCompany());
                                        status2.setText("审核未通过");
                                        status2.setVisibility(View.VISIBLE);
                                        status2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                CompanyCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        cert2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                CompanyCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        break;
                                }
                            } else {
                                // The server's message is shown as a toast.
                                showToast(verifyDataResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * The personal-row counterpart of getName2: it posts verify_type 1, writes the person's name
     * and status to cert and status1, and launches UserCertActivity with the same status string,
     * mode 1 and data conventions.
     */
    private void getName1() {
        OkHttpUtil.publicPost().url("https://api.example/api/person/verify_data")
                .addParams("verify_type", "1")

                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        VerifyDataPersonResponse verifyDataResponse = JsonUtils.parseByGson(response, VerifyDataPersonResponse.class);
                        if (verifyDataResponse != null) {
                            String code = "" + verifyDataResponse.getCode();
                            if ("0".equals(code)) {
                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                String check_status = data.getCheck_status();
                                switch (check_status) {
                                    //-1  未认证  0 审核中   1 审核通过  2 审核失败
                                    case "-1":
                                        // Not yet certified: cert gets fixed text and a listener,
                                        // but status1's text and visibility are left as the layout
                                        // or an earlier response set them.
                                        cert.setText("未认证");

                                        cert.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                UserCertActivity.start(check_status, 1, null);
                                            }
                                        });
                                        break;
                                    case "0":
                                        // Under review: cert shows the name and status1 becomes
                                        // visible with the waiting text. Both views pass ("0", 1,
                                        // data) to UserCertActivity.
                                        cert.setText(data.getName());
                                        status1.setText("等待审核");
                                        status1.setVisibility(View.VISIBLE);
                                        cert.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                UserCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        status1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                UserCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        break;
                                    case "1":
                                        // Approved: only cert gets a new listener, so status1
                                        // keeps whichever click listener was set on it before.
                                        cert.setText(data.getName());
                                        status1.setText("审核通过");
                                        status1.setVisibility(View.VISIBLE);
                                        cert.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                UserCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        break;
                                    case "2":
                                        // Rejected: both views reopen UserCertActivity with the
                                        // existing data, so the user can revise and resubmit it.
                                        cert.setText(data.getName());
                                        status1.setVisibility(View.VISIBLE);
                                        status1.setText("审核未通过");
                                        cert.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                UserCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        status1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                VerifyDataPersonResponse.DataBean data = verifyDataResponse.getData();
                                                UserCertActivity.start(check_status, 1, data);
                                            }
                                        });
                                        break;
                                }
                            } else {
                                // The server's message is shown as a toast and the personal row is
                                // left as it was.
                                showToast(verifyDataResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Configures the shared title bar: white background, visible gray back arrow and the screen
     * title. It runs once, from doWork.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("实名认证");
    }


    @OnClick({R.id.backLayout
            , R.id.status1
            , R.id.status2
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.status1:
                // This is reached only while status1 still has the bound handler, and it uses the
                // no-argument start, which passes no status or data.
                UserCertActivity.start();
                break;
            case R.id.status2:
                // Like the status1 case, this runs only until a company status response replaces
                // status2's listener.
                CompanyCertActivity.start();
                break;
        }
    }
}
