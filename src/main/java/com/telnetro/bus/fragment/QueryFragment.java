/*
 * Drives a bus app's query screen: a start and destination station pair for transfer searches, two
 * lists of saved query history, an image banner for the current city and an optional scrolling
 * notice bar. History rows live in one database table split by a type column, 1 for route queries
 * and 2 for transfer queries. flushHistory reloads both lists and rebuilds their adapters after
 * every change, so list positions stay aligned with mRouteHistoryList and mHistoryList. Searches
 * and route lookups are handed to the hosting MainActivity, which getActivity() is cast to. Two
 * java.util.Timer instances run off the main thread: one asks the activity for ad info every 3000
 * ms, the other waits for a current city and then posts to mHandler so the banner is built on the
 * handler's thread.
 */
package com.telnetro.bus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.SearchActivity;
import com.telnetro.bus.app.AppContext;
import com.telnetro.bus.base.BaseFragment;
import com.telnetro.bus.bean.ADInfo;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.NoticeResult;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.utils.NoticeMF;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.ImageCycleView;
import com.telnetro.bus.widget.MarqueeFactory;
import com.telnetro.bus.widget.MarqueeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class QueryFragment extends BaseFragment {
    @BindView(R.id.imageCycleView)
    ImageCycleView mImageCycleView;
    @BindView(R.id.llytAd)
    LinearLayout mLlytAd;
    @BindView(R.id.btnTitleBack)
    ImageView mIvTitleBack;
    @BindView(R.id.tvTitleText)
    TextView mTvTitleText;
    @BindView(R.id.ivLoudspeaker)
    ImageView mIvLoudspeak;
    @BindView(R.id.lvHistory)
    ListView mLvHistory;
    /**
     * This list shows route-query history (type 1) even though its view id is lvHotpois.
     */
    @BindView(R.id.lvHotpois)
    ListView mLvRouteHistory;
    @BindView(R.id.llytRouteHistory)
    LinearLayout mLlytRouteHistory;
    @BindView(R.id.llytTransferHistory)
    LinearLayout mLlytTransferHistory;
    @BindView(R.id.ibDelHistory)
    ImageButton mIbDelHistory;
    /**
     * Clear-all button for route-query history, bound to the view id btn_close_hotpois.
     */
    @BindView(R.id.btn_close_hotpois)
    ImageButton mRouteIbDelHistory;
    @BindView(R.id.rbRouteHistory)
    RadioButton mRbRouteHistory;
    @BindView(R.id.rbTransferHistory)
    RadioButton mRbTransferHistory;
    @BindView(R.id.tvFromStation)
    TextView mTvFromStation;
    @BindView(R.id.tvToStation)
    TextView mTvToStation;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    protected AppContext mAppContext;
    protected DBHelper mDBHelper;
    /**
     * Flipped by each station swap in onClick and reset to false whenever the view is created.
     */
    private boolean mIsSwitch;
    /**
     * Both lists are replaced wholesale by flushHistory. The click handlers index into them by
     * list position, so they must match the adapters currently set on the two list views.
     */
    private List<History> mHistoryList, mRouteHistoryList;

    /**
     * Ad-info poll timer and its task. stopTimer cancels and nulls both, which lets startTimer be
     * called repeatedly without leaving an older timer running.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Banner wait timer from adBanner, kept as a field so a later call and onDestroy can cancel
     * it.
     */
    private Timer mBannerTimer;

    ByteBuffer frameBuf = ByteBuffer.allocate(128);

    //Query Info
    private double mSlat;
    private double mSlng;
    private double mDlat;
    private double mDlng;

    /**
     * Last start station used for a search, set by a transfer-history tap, a station swap or
     * inputTips.
     */
    public String mFromStation;

    private String mToStation;

    /**
     * Inflates the layout, binds the views, fills the station fields from the launching intent,
     * wires the list and delete-button listeners and then starts the banner wait. History itself
     * is first loaded by onResume, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query, container, false);
        ButterKnife.bind(this, view);

        mTvTitleText.setText(getString(R.string.app_name));
        Utils.setGone(mIvTitleBack);

        mRbRouteHistory.setText(getString(R.string.route_query_history));
        mRbTransferHistory.setText(getString(R.string.transfer_query_history));
        // The shared DBHelper kept here is used by inputTips; the other handlers fetch it again
        // with getInstance.
        mDBHelper = DBHelper.getInstance();

        // The "from" and "to" extras come from the activity's intent, not from fragment arguments.
        // When only one side is given, the other field gets a fixed placeholder text if it is
        // still empty. For example, an intent with only "to" = X shows the placeholder as the
        // start and X as the destination.
        Intent it = getActivity().getIntent();
        String sfrom = it.getStringExtra("from");
        String sto = it.getStringExtra("to");
        mIsSwitch = false;
        if (sfrom != null && sfrom.length() > 0) {
            mTvFromStation.setText(sfrom);
            if (mTvToStation.getText().toString().isEmpty())
                mTvToStation.setText("我的位置");
        }
        if (sto != null && sto.length() > 0) {
            if (mTvFromStation.getText().toString().isEmpty())
                mTvFromStation.setText("我的位置");
            mTvToStation.setText(sto);
        }

        // Tapping a route-history row rebuilds a Route from the stored History fields, makes it
        // the app-wide current route and asks MainActivity to fetch that route's stations.
        mLvRouteHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Route route = new Route();
                History history = mRouteHistoryList.get(position);
                route.setRouteId(history.getRouteId());
                route.setLineName(history.getRouteName());
                route.setStartStation(history.getBeginStation());
                route.setEndStation(history.getEndStation());
                route.setStartTime(history.getBeginTime());
                route.setEndTime(history.getEndTime());
                route.setUpAndDown(history.getUpOrDown());
                route.setMinticketprice(history.getMinticketprice());
                route.setMaxticketprice(history.getMaxticketprice());

                AppBundle.setCurrentRoute(route);
                AppBundle.setShowSpecialline(true);
                ((MainActivity) getActivity()).tcpRequestRouteStation(route);
            }
        });

        // A long press asks for confirmation and, on OK, deletes just that row by its _id, then
        // reloads both lists. position is final so the OK callback can use it, and it is resolved
        // against mRouteHistoryList only when OK is pressed.
        mLvRouteHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                String title = getResources().getString(R.string.dialog_title);
                String content = getResources().getString(R.string.dialog_content);
                final NormalDialog dialog = new NormalDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.content(content)
                        .title(title).style(NormalDialog.STYLE_TWO)
                        .titleTextSize(23)
                        .btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))
                        .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))
                        .btnTextSize(16f, 16f)
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The first listener belongs to the cancel button, matching the first text
                        // given to btnText.
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.superDismiss();
                        DBHelper.getInstance(getActivity()).ExecuteSql(String.format("delete from history where _id=%d", mRouteHistoryList.get(position).getId()));
                        flushHistory();
                    }
                });
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });

        // Tapping a transfer-history row copies its two stations into mFromStation, mToStation and
        // both fields, then requests a transfer plan directly. Unlike inputTips, it writes no
        // history row.
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                History history = mHistoryList.get(position);
                mFromStation = history.getBeginStation();
                mToStation = history.getEndStation();
                mTvFromStation.setText(mFromStation);
                mTvToStation.setText(mToStation);
                ((MainActivity) getActivity()).tcpRequestTransferSolution(mFromStation, mToStation);
            }
        });

        // Same confirm-then-delete flow as the route list, keyed on mHistoryList.
        mLvHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                String title = getResources().getString(R.string.dialog_title);
                String content = getResources().getString(R.string.dialog_content);
                final NormalDialog dialog = new NormalDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.content(content)
                        .title(title).style(NormalDialog.STYLE_TWO)
                        .titleTextSize(23)
                        .btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))
                        .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))
                        .btnTextSize(16f, 16f)
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.superDismiss();
                        DBHelper.getInstance(getActivity()).ExecuteSql(String.format("delete from history where _id=%d", mHistoryList.get(position).getId()));
                        flushHistory();
                    }
                });
                return true;
            }
        });

        // Clears every route-query row (type 1) after confirmation.
        mRouteIbDelHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = getResources().getString(R.string.dialog_title);
                String content = getResources().getString(R.string.is_del_all_history_record);
                final NormalDialog dialog = new NormalDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.content(content)
                        .title(title).style(NormalDialog.STYLE_TWO)
                        .titleTextSize(23)
                        .btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))
                        .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))
                        .btnTextSize(16f, 16f)
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.superDismiss();
                        DBHelper.getInstance(null).ExecuteSql("delete from history where type=1");
                        flushHistory();
                    }
                });
            }
        });

        // Clears every transfer-query row (type 2) after confirmation.
        mIbDelHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.dialog_title);
                String content = getResources().getString(R.string.is_del_all_history_record);
                final NormalDialog dialog = new NormalDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.content(content)
                        .title(title).style(NormalDialog.STYLE_TWO)
                        .titleTextSize(23)
                        .btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok))
                        .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))
                        .btnTextSize(16f, 16f)
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.superDismiss();
                        DBHelper.getInstance(null).ExecuteSql("delete from history where type=2");
                        flushHistory();
                    }
                });
            }
        });

        // The banner has to wait for a current city, so only the wait is started here.
        adBanner();

        return view;
    }

    /**
     * Sends an ad-info request through MainActivity after 1 ms and then every 3000 ms, on the
     * Timer's own thread. Any running poll is stopped first, so calling this twice still leaves a
     * single poll.
     */
    public void startTimer() {
        try {
            stopTimer();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    ((MainActivity) getActivity()).tcpRequestAdInfo();
                }
            };
            mTimer.schedule(mTimerTask, 1, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both timers so neither keeps calling into the activity after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (mBannerTimer != null) {
            mBannerTimer.cancel();
        }
    }

    /**
     * Does nothing when no poll is running; afterward both fields are null.
     */
    public void stopTimer() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the notice list held in AppBundle. A non-empty list replaces the title with the
     * marquee and speaker icon and scrolls the notice titles. A null list restores the title and
     * hides the marquee.
     */
    public void getAdContent() {
        List<NoticeResult.NoticesBean> noticesBeanList = AppBundle.getNoticeList();
        List<String> adContentlst = new ArrayList<String>();
        List<String> adTitle = new ArrayList<>();

        try {
            if (noticesBeanList != null) {
                if (noticesBeanList.size() > 0) {
                    Utils.setVisible(marqueeView, mIvLoudspeak);
                    Utils.setGone(mTvTitleText);
                    // Titles and texts are gathered index by index, so position n in the marquee
                    // maps to text n in adContentlst.
                    for (int i = 0; i < noticesBeanList.size(); i++) {
                        adContentlst.add(noticesBeanList.get(i).getText());
                        adTitle.add(noticesBeanList.get(i).getTitle());
                    }
                    MarqueeFactory<TextView, String> marqueeFactory = new NoticeMF(getActivity());
                    marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
                        @Override
                        public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                            // holder.position picks the full text of the tapped title. For
                            // example, tapping the second title shows adContentlst.get(1).
                            normalDialogShowAd(adContentlst, holder.position);
                        }
                    });
                    marqueeFactory.setData(adTitle);
                    marqueeView.setMarqueeFactory(marqueeFactory);
                    marqueeView.startFlipping();
                }
                // Any non-null list, even an empty one, stops the ad poll. An empty list leaves
                // the title and marquee as they were.
                stopTimer();
            } else {
                Utils.setVisible(mTvTitleText);
                Utils.setGone(marqueeView, mIvLoudspeak);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one notice's full text in a one-button dialog whose button only closes it.
     */
    private void normalDialogShowAd(final List<String> adContentlst, final int position) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content(adContentlst.get(position))
                .title(getString(R.string.ad_content))
                .btnNum(1)
                .btnText(getString(R.string.close_ad))
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Banner callbacks: image taps do nothing, and each image is loaded from its URL by the
     * Universal Image Loader singleton.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int postion, View imageView) {
        }

        @Override
        public void displayImage(String imageURL, final ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };

    /**
     * Polls every 2000 ms until a current city is known, then cancels itself; a new view or the
     * fragment's end cancels it too. It hands off to the main thread via mHandler (what = 1),
     * because setAdBanner touches views and this task runs on a Timer thread.
     */
    private void adBanner() {
        // Cancelling the previous wait first means a recreated view never leaves two waits
        // running.
        if (mBannerTimer != null) {
            mBannerTimer.cancel();
        }
        // The task captures this local timer, so it cancels the timer it was scheduled on even if
        // mBannerTimer is replaced later.
        final Timer timer = mBannerTimer = new Timer();
        TimerTask tast = new TimerTask() {
            @Override
            public void run() {
                City city = AppBundle.getCurrentCityInfo();
                if (city != null) {
                    timer.cancel();
                    mHandler.sendMessage(mHandler.obtainMessage(1));
                }
            }
        };
        // The first check runs at once (delay 0).
        timer.schedule(tast, 0, 2000);
    }

    /**
     * Rebuilds the banner from the current city. pushImageCycle runs first, so when no usable URL
     * string is found the method returns after that call without setting images. The city's logo
     * URL is tried first, then the product logo URL, and each must be at least 6 characters. The
     * chosen string is split on ';': "a.png;b.png" gives two ADInfo entries with contents
     * "top-->0" and "top-->1". A trailing ';' adds no empty entry, because String.split drops
     * trailing empty strings.
     */
    private void setAdBanner() {
        mImageCycleView.pushImageCycle();
        String strImages = "";
        City city = AppBundle.getCurrentCityInfo();
        strImages = city.getLogoUrl();
        if (strImages == null || strImages.isEmpty() || strImages.length() < 6)
            strImages = AppBundle.getProductLogoUrl();
        if (strImages == null || strImages.isEmpty() || strImages.length() < 6)
            return;

        String[] imageUrls = strImages.split(";");
        ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->" + i);
            infos.add(info);
        }
        mImageCycleView.setImageResources(infos, mAdCycleViewListener);
        mImageCycleView.startImageCycle();
    }

    /**
     * A Handler built without arguments is bound to the Looper of the thread that creates the
     * fragment. Message what = 1 comes from adBanner's task. Exceptions thrown while building the
     * banner are printed, not rethrown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        setAdBanner();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * When the fragment is shown again after a city change, the flag is cleared first so the reset
     * happens once. The station fields are then emptied and the banner is rebuilt for the new
     * city.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden && AppBundle.isChangeCity()) {
            AppBundle.setChangeCity(false);
            mTvFromStation.setText("");
            mTvToStation.setText("");
            setAdBanner();
        }
    }

    /**
     * Each resume reloads both history lists from the database. A default city name equal to the
     * special_city_name string starts the ad poll. Any other name shows the plain title and hides
     * the marquee, and a null name changes nothing further.
     */
    @Override
    public void onResume() {
        super.onResume();
        flushHistory();

        String city = AppBundle.getDefaultCityName();
        if (city != null) {
            if(city.equals(getString(R.string.special_city_name)))
                startTimer();
            else {
                Utils.setVisible(mTvTitleText);
                Utils.setGone(marqueeView, mIvLoudspeak);
            }
        }
    }

    /**
     * Request codes 1 and 2 are the start and destination station searches launched from onClick.
     * The chosen name goes into the matching field and its coordinates into the matching pair,
     * defaulting to 0 when absent. Other codes, or a result that is not OK, leave everything
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mTvFromStation.setText(data.getStringExtra("station"));
                    mSlat = data.getDoubleExtra("lat", 0);
                    mSlng = data.getDoubleExtra("lng", 0);
                    break;
                case 2:
                    mTvToStation.setText(data.getStringExtra("station"));
                    mDlat = data.getDoubleExtra("lat", 0);
                    mDlng = data.getDoubleExtra("lng", 0);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The checks run in order: empty start, empty destination, then identical stations, each with
     * its own toast. Only a pair that passes all three is saved and searched.
     */
    private void inputTips() {
        mFromStation = mTvFromStation.getText().toString();
        if (mFromStation.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.src_tips), Toast.LENGTH_SHORT).show();
        } else {
            mToStation = mTvToStation.getText().toString();
            if (mToStation.isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.des_tips), Toast.LENGTH_SHORT).show();
            } else {
                if (mToStation.equals(mFromStation)) {
                    Toast.makeText(getActivity(), getString(R.string.src_des_compare), Toast.LENGTH_SHORT).show();
                }else {
                    // single quotes are doubled so station names cannot break out of the SQL literals
                    String delSql = String.format("delete from history where begin_station='%s' and end_station='%s' and type=2", mTvFromStation.getText().toString().replace("'", "''"), mTvToStation.getText().toString().replace("'", "''"));
                    String insertSql = String.format("insert into history(type, begin_station, end_station) values(2, '%s', '%s')", mTvFromStation.getText().toString().replace("'", "''"), mTvToStation.getText().toString().replace("'", "''"));
                    // Deleting any existing row with the same pair before inserting keeps one type
                    // 2 row per pair, so searching A to B twice leaves a single "A -> B" entry.
                    mDBHelper.updateHistory(delSql, insertSql);
                    // The list is reloaded before the request goes out, so the new entry shows at
                    // once.
                    flushHistory();
                    ((MainActivity) getActivity()).tcpRequestTansferSolution(mFromStation, mToStation);
                }
            }
        }
    }

    /**
     * Turns each transfer-history row into a map with the key "txt". For example, begin "A" and
     * end "B" give "A -> B". A null or empty list gives an empty result.
     */
    private List<Map<String, Object>> getHistoryData() {
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        String txt = "";
        if (mHistoryList == null || mHistoryList.size() == 0)
            return listMap;
        for (int i = 0; i < mHistoryList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            txt = String.format("%s -> %s", mHistoryList.get(i).getBeginStation(), mHistoryList.get(i).getEndStation());
            map.put("txt", txt);
            listMap.add(map);
        }
        return listMap;
    }

    /**
     * Each route row gets the route icon under "img" and text under "txt": the processed route
     * name, a fixed connective word, then the trimmed end station.
     */
    private List<Map<String, Object>> getRouteHistoryData() {
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        String txt = "";
        if (mRouteHistoryList == null || mRouteHistoryList.size() == 0)
            return listMap;
        for (int i = 0; i < mRouteHistoryList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", R.mipmap.tips_route);
            txt = String.format("%s 开往 %s", processRouteName(mRouteHistoryList.get(i).getRouteName()), mRouteHistoryList.get(i).getEndStation().trim());
            map.put("txt", txt);
            listMap.add(map);
        }
        return listMap;
    }

    /**
     * Returns "" when no current city is known. For two specific city names the route name is
     * trimmed and cut at its first '(', so "12(Loop)" becomes "12", and a name without '(' is only
     * trimmed. For any other city the name is returned untouched.
     */
    protected String processRouteName(String routeName) {
        City city = AppBundle.getCurrentCityInfo();
        if (city == null)
            return "";

        if (city.getName().equals("利川公交")) {
            routeName = routeName.trim();
            int i = routeName.indexOf('(');
            if (i != -1)
                routeName = routeName.substring(0, i);
        } else if (city.getName().equals("惠州公交")) {
            routeName = routeName.trim();
            int i = routeName.indexOf('(');
            if (i != -1)
                routeName = routeName.substring(0, i);
        }

        return routeName;
    }

    /**
     * Reads type 2 rows into mHistoryList and type 1 rows into mRouteHistoryList, then sets fresh
     * adapters built from those same lists. This keeps row positions and list indexes in step for
     * the click handlers.
     */
    private void flushHistory() {
        mHistoryList = DBHelper.getInstance(getActivity()).QueryHistory(2);
        mRouteHistoryList = DBHelper.getInstance(getActivity()).QueryHistory(1);
        mLvHistory.setAdapter(new SimpleAdapter(getActivity(), getHistoryData(), R.layout.history_item, new String[]{"txt"}, new int[]{R.id.tv_history_item}));
        mLvRouteHistory.setAdapter(new SimpleAdapter(getActivity(), getRouteHistoryData(), R.layout.search_list_item, new String[]{"img", "txt"}, new int[]{R.id.ivSearchItem, R.id.tvSearchItem}));
    }

    /**
     * Dispatches taps on the title button, station fields, swap and search icons, route-number
     * field and the two history tabs.
     */
    @OnClick({R.id.btnTitleBack, R.id.tvRouteNumber, R.id.ivStationExchange, R.id.ivRouteSearch,
            R.id.tvFromStation, R.id.tvToStation, R.id.rbRouteHistory, R.id.rbTransferHistory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTitleBack:
                getActivity().finish();
                break;
            // Exchanges the two field texts through mFromStation and mToStation and flips
            // mIsSwitch. The coordinate pairs are not swapped.
            case R.id.ivStationExchange:
                mToStation = mTvFromStation.getText().toString();
                mFromStation = mTvToStation.getText().toString();
                mTvFromStation.setText(mFromStation);
                mTvToStation.setText(mToStation);
                mIsSwitch = !mIsSwitch;
                break;
            // Each station field opens station search for a result; codes 1 and 2 tell
            // onActivityResult which field to fill.
            case R.id.tvFromStation:
                Intent fromIt = new Intent();
                fromIt.putExtra("searchType", SearchActivity.STATION_SEARCH);
                fromIt.setClass(getActivity(), SearchActivity.class);
                startActivityForResult(fromIt, 1);
                break;
            case R.id.tvToStation:
                Intent toIt = new Intent();
                toIt.putExtra("searchType", SearchActivity.STATION_SEARCH);
                toIt.setClass(getActivity(), SearchActivity.class);
                startActivityForResult(toIt, 2);
                break;
            case R.id.ivRouteSearch:
                inputTips();
                break;
            // Route search is opened without expecting a result back.
            case R.id.tvRouteNumber:
                Intent intent2 = new Intent();
                intent2.putExtra("searchType", SearchActivity.ROUTE_SEARCH);
                intent2.setClass(getActivity(), SearchActivity.class);
                startActivity(intent2);
                break;
            // Each tab highlights its own text and shows only its history panel; no data is
            // reloaded.
            case R.id.rbRouteHistory:
                mRbRouteHistory.setTextColor(getResources().getColor(R.color.tab_light));
                mRbTransferHistory.setTextColor(getResources().getColor(R.color.lightblack));
                Utils.setVisible(mLlytRouteHistory);
                Utils.setGone(mLlytTransferHistory);
                break;
            case R.id.rbTransferHistory:
                mRbRouteHistory.setTextColor(getResources().getColor(R.color.lightblack));
                mRbTransferHistory.setTextColor(getResources().getColor(R.color.tab_light));
                Utils.setGone(mLlytRouteHistory);
                Utils.setVisible(mLlytTransferHistory);
                break;
        }
    }
}
