/*
 * Builds the settings tab. It inflates the layout, binds views with ButterKnife, fills the row
 * labels from string resources, and hides the city and language rows in non-product builds. Each
 * time the fragment resumes, it shows the current city name, in English if the saved language is
 * "en", and clears the local database when the city differs from the one seen at the last resume.
 * Clicks on the bound rows are routed through one onClick that opens a settings screen, starts an
 * update check, opens the dialer, or shows a language picker that restarts MainActivity.
 */
package com.telnetro.bus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.LoginActivity;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.SetAboutUsActivity;
import com.telnetro.bus.activity.SetChangeCityActivity;
import com.telnetro.bus.activity.SetComplaintActivity;
import com.telnetro.bus.activity.SetOpinionActivity;
import com.telnetro.bus.activity.SetToolSetActivity;
import com.telnetro.bus.activity.ShareActivity;
import com.telnetro.bus.base.BaseFragment;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.update.UpdateManager;
import com.telnetro.bus.utils.PreferenceUtil;
import com.telnetro.bus.utils.UiUtils;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.dialog.SelectLanguageDlg;

/**
 * 设置的主页
 * toolBar
 * 切换城市界面
 * 切换语言界面
 * 工具设置界面
 * 关于我们界面
 * 离线地图界面
 * 消息本界面
 * 投诉建界面
 */

public class MeFragment extends BaseFragment {
    /**
     * Views of the shared title bar; onCreateView reuses it as a plain heading and hides the back
     * arrow.
     */
    @BindView(R.id.btnTitleBack)
    ImageView mIvTitleBack;
    @BindView(R.id.tvTitleText)
    TextView mTvTitleText;
    @BindView(R.id.btnTitleMore)
    ImageButton mBtnTitleMore;

    /**
     * Row that opens the city picker; tvCity holds the city name that onResume writes.
     */
    @BindView(R.id.tvChangeCity)
    TextView mTvChangeCity;

    @BindView(R.id.tvCity)
    TextView mTvCity;

    @BindView(R.id.rlSelectCity)
    RelativeLayout mRlSelectCity;

    @BindView(R.id.rlCurrentVersion)
    RelativeLayout mRlCurrentVersion;

    @BindView(R.id.tvVersionName)
    TextView mTvVersionName;

    @BindView(R.id.tvVersion)
    TextView mTvVersion;

    @BindView(R.id.rlCallService)
    RelativeLayout mRlCallService;

    @BindView(R.id.tvCallService)
    TextView mTvCallService;

    @BindView(R.id.rlToolSet)
    RelativeLayout mRlToolSet;

    @BindView(R.id.tvToolSet)
    TextView mTvToolSet;

    @BindView(R.id.tvOfflineMap)
    TextView mTvOfflineMap;

    @BindView(R.id.rlOfflineMap)
    RelativeLayout mRlOfflineMap;

    @BindView(R.id.rlMessageBook)
    RelativeLayout mRlMessageBook;

    /**
     * Row that opens LoginActivity.
     */
    @BindView(R.id.rlUserCenter)
    RelativeLayout mRlUserCenter;

    @BindView(R.id.tvOpinion)
    TextView mTvOpinion;

    @BindView(R.id.rlComplaint)
    RelativeLayout mRlComplaint;

    @BindView(R.id.tvComplaint)
    TextView mTvComplaint;

    @BindView(R.id.rlAboutUs)
    RelativeLayout mRlAboutUs;

    @BindView(R.id.tvAboutus)
    TextView mTvAboutus;

    @BindView(R.id.rlChangeLanguage)
    RelativeLayout mRlChangeLanguage;

    @BindView(R.id.tvChangeLanguage)
    TextView mTvChangeLanguage;

    @BindView(R.id.tvSet)
    TextView mTvSet;

    @BindView(R.id.rlShare)
    RelativeLayout mRlShare;

    public static int mZh = 0;// 判断语言类型
    public static int mEn = 0;
    /**
     * Name of the city shown at the previous onResume, compared on the next resume to decide
     * whether cached data must be cleared; null until the first resume.
     */
    private String mPrevCityName;
    SelectLanguageDlg dlg = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Must run before any bound field is read; until then every @BindView field is still null.
        ButterKnife.bind(this, view);

        /** 设置主页文字 */
        mTvTitleText.setText(getString(R.string.set));
        // Hides the back arrow in the shared title bar.
        Utils.setGone(mIvTitleBack);

        // When AppBundle reports a non-product build, the city and language rows are hidden, so
        // those onClick branches cannot be reached.
        if (!AppBundle.isProduct()) {
            Utils.setGone(mRlSelectCity, mRlChangeLanguage);
        }

        // Version text comes from UiUtils.getVersionName for the hosting activity.
        mTvVersion.setText(UiUtils.getVersionName(getActivity()));
        // Labels are set from string resources when the view is created, so they use the locale
        // that is active at that moment; a language change only shows up after reStart rebuilds
        // the activity.
        mTvChangeCity.setText(getString(R.string.select_city));
        mTvVersionName.setText(getString(R.string.version));
        mTvOpinion.setText(getString(R.string.message_book));
        mTvChangeLanguage.setText(getString(R.string.change_language));
        mTvAboutus.setText(getString(R.string.about_us));
        mTvCallService.setText(getString(R.string.call_service));
        mTvToolSet.setText(getString(R.string.tool_set));
        mTvOfflineMap.setText(getString(R.string.offline_map));
        mTvComplaint.setText(getString(R.string.complaint));
        mTvSet.setText(getString(R.string.my_set));
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from SetChangeCityActivity, so a newly chosen
        // city appears without rebuilding the view.
        City currentCity = AppBundle.getCurrentCityInfo();
        if (currentCity != null) {
            // The "language" preference defaults to "zh", so if nothing is stored, the raw city
            // name is shown.
            String language = PreferenceUtil.getString("language", "zh");
            // In English, only the names listed below get an English label; any other name leaves
            // tvCity with whatever text it already had.
            if (language.equals("en")) {
                if (currentCity.getName().equals("福州公交")) {
                    mTvCity.setText("Fuzhou");
                } else if (currentCity.getName().equals("宁海城乡公交")) {
                    mTvCity.setText("Ninghai");
                } else if (currentCity.getName().equals("永城公交")) {
                    mTvCity.setText("Yongcheng");
                } else if (currentCity.getName().equals("武夷公交")) {
                    mTvCity.setText("Wuyi");
                } else if (currentCity.getName().equals("好运巴士")) {
                    mTvCity.setText("GoodluckBus");
                } else if (currentCity.getName().equals("钦州公交")) {
                    mTvCity.setText("Qinzhou");
                } else if (currentCity.getName().equals("滦平公交")) {
                    mTvCity.setText("Luanping");
                } else if (currentCity.getName().equals("天迈公交")) {
                    mTvCity.setText("Tianmai");
                } else if (currentCity.getName().equals("吴忠公交")) {
                    mTvCity.setText("Wuzhong");
                } else if (currentCity.getName().equals("咸丰公交")) {
                    mTvCity.setText("Xianfeng");
                } else if (currentCity.getName().equals("武威公交")) {
                    mTvCity.setText("Wuwei");
                } else if (currentCity.getName().equals("渭南公交")) {
                    mTvCity.setText("Weinan");
                } else if (currentCity.getName().equals("康定公交")) {
                    mTvCity.setText("Kangding");
                } else if (currentCity.getName().equals("惠州公交")) {
                    mTvCity.setText("Huizhou");
                } else if (currentCity.getName().equals("昌吉公交")) {
                    mTvCity.setText("Changji");
                } else if (currentCity.getName().equals("厦门蓝斯")) {
                    mTvCity.setText("XiamenLz");
                } else if (currentCity.getName().equals("三明将乐公交")) {
                    mTvCity.setText("Jiangle");
                } else if (currentCity.getName().equals("辽宁城际客运")) {
                    mTvCity.setText("Chengji");
                } else if (currentCity.getName().equals("利川公交")) {
                    mTvCity.setText("Lichuang");
                } else if (currentCity.getName().equals("莆田仙游公交")) {
                    mTvCity.setText("Putian");
                } else if (currentCity.getName().equals("厦门公交")) {
                    mTvCity.setText("Xiamen");
                } else if (currentCity.getName().equals("澳门新福利巴士")) {
                    mTvCity.setText("Aomen");
                } else if (currentCity.getName().equals("滑县公交")) {
                    mTvCity.setText("Huaxian");
                } else if (currentCity.getName().equals("Pekanbaru")) {
                    mTvCity.setText("Pekanbaru");
                } else if (currentCity.getName().equals("AA旅游有限公司")) {
                    mTvCity.setText("AATest");
                }// 个别城市语言设置
            } else {
                // Any language other than "en" shows the stored name unchanged.
                mTvCity.setText(currentCity.getName());
            }
            // Clears cached data only on a real change of city. For example, the first resume with
            // city A has no previous name, so nothing is cleared and A is stored; a later resume
            // with city B differs from A, so clearData runs and B is stored; resuming with B again
            // clears nothing.
            if (null != mPrevCityName && !mPrevCityName.isEmpty()) { //清除选择别的城市时的缓存数据
                if (!mPrevCityName.equals(currentCity.getName())) {
                    DBHelper.getInstance().clearData();
                }
            }
            mPrevCityName = currentCity.getName();
        } else {
            // With no current city, the default name is shown and recorded, so a later switch to a
            // configured city differs from it and clears the cache.
            mTvCity.setText(AppBundle.getDefaultCityName());
            mPrevCityName = AppBundle.getDefaultCityName();
        }
        // The base onResume is called only after the label and cache are updated.
        super.onResume();
    }

    @OnClick({R.id.rlSelectCity, R.id.rlCurrentVersion, R.id.rlCallService, R.id.rlToolSet, R.id.rlOfflineMap,
            R.id.rlMessageBook, R.id.rlComplaint, R.id.rlAboutUs, R.id.rlChangeLanguage, R.id.rlShare,
            R.id.rlUserCenter})
    public void onClick(View v) {
        // Branches on the clicked view's id; the binding class routes every bound row's click
        // here.
        if (v.getId() == R.id.rlSelectCity) {
            Intent intent = new Intent(getActivity(), SetChangeCityActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rlCurrentVersion) {
            UpdateManager manager = new UpdateManager(getActivity());
            // Delegates the remote version check to UpdateManager, created per click with the
            // hosting activity.
            manager.checkRemoteVersion(true);
        } else if (v.getId() == R.id.rlCallService) {
             // ACTION_DIAL opens the dialer with the service number filled in and does not place
             // the call, so no call permission is needed.
             Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_tel)));
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             startActivity(intent);
        } else if (v.getId() == R.id.rlToolSet) {
            Intent intent = new Intent(getActivity(), SetToolSetActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rlMessageBook) {
            Intent intent = new Intent(getActivity(), SetOpinionActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rlComplaint) {
            Intent intent = new Intent(getActivity(), SetComplaintActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rlAboutUs) {
            Intent intent = new Intent(getActivity(), SetAboutUsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rlChangeLanguage) {
            String title = getResources().getString(R.string.change_language);
            // Item order fixes the meaning of position in the listener: 0 is Chinese and 1 is
            // English.
            final String[] stringItems = {getString(R.string.chinese), getString(R.string.english)};
            final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
            dialog.title(title).cancelText(getString(R.string.dialog_cancel)).titleTextSize_SP(14.5f).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Chinese stores language type 1 and English stores 2; each path then
                    // restarts, so views already inflated pick up the new locale.
                    if (position == 0) {
                        Utils.switchLanguage("zh", getActivity());
                        AppBundle.setLanguageType(1);
                        reStart();
                    } else if (position == 1) {
                        Utils.switchLanguage("en", getActivity());
                        AppBundle.setLanguageType(2);
                        reStart();
                    }
                }
            });

        } else if (v.getId() == R.id.rlShare) {//分享
            Intent intent = new Intent(getActivity(), ShareActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.rlUserCenter){//个人中心
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /***
     * 重启界面
     */

    private void reStart() {
        // Starts MainActivity and finishes the current host activity, so the UI is rebuilt from
        // scratch under the current language; getActivity() must be non-null, which holds while
        // the dialog callback runs on an attached fragment.
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 拨打电话
     */
    private void callCustomerService() {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.title(getString(R.string.system_prompt)).content(getString(R.string.if_call_help)).
                btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok)).show();
        //监听到选中
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Utils.callPhone(getActivity(), getString(R.string.service_tel));
            }
        });
    }
}
