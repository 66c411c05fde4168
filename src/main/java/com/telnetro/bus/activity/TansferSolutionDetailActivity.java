/*
 * Shows one chosen transfer solution as a list of alternating stop and leg rows, and when a leg
 * row is tapped, asks the server over TCP for that leg's stations and then its line before opening
 * RouteStationActivity. processClick stores the tapped leg's boarding station in stationName and
 * its Route in route and AppBundle, and onReceive reads them back when the replies arrive. The
 * 0x01 reply finds the station's index and requests the line, and the 0x53 reply picks the
 * matching line and launches the next screen with that index. A leg must therefore be tapped
 * before these replies can be handled.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.bus.R;
import com.telnetro.bus.adapter.StationDetaiAdapter;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.bean.Transfer;
import com.telnetro.bus.bean.TransferDetail;

import java.util.ArrayList;
import java.util.List;

public class TansferSolutionDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btnTitleBack)
    ImageButton mBtnTitleBack;
    @BindView(R.id.btnTitleMenu)
    ImageButton mBtnTitleMenu;

    @BindView(R.id.btnTitleMore)
    ImageButton mBtnTitleMore;

    @BindView(R.id.tvTitleText)
    TextView mTvTitleText;

    @BindView(R.id.tvStationFrom)
    TextView mTvStationFrom;

    @BindView(R.id.tvStationTo)
    TextView mTvStationTo;

    @BindView(R.id.lvStation)
    ListView mLvStation;


    /**
     * Legs of the chosen solution, read from AppBundle at the intent's position and walked in
     * order by generateList and processClick.
     */
    private List<Transfer> mTransferList;
    private List<TransferDetail> mTransferDetailList;
    /**
     * Origin and destination names from the "from_to" extra; may be null or shorter than two,
     * which the code checks before each read except in processClick row 1.
     */
    private String[] mFromTo;
    private Route route;
    /**
     * Boarding station of the last tapped leg, matched by name against the station list in the
     * 0x01 reply.
     */
    private String stationName = "";

    /**
     * Index of stationName in the received station list, passed to RouteStationActivity; stays 0,
     * or the last found value, when no name matches.
     */
    int stationInt=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.transfer_solution_detail);
        ButterKnife.bind(this);
        mTvTitleText.setText(getString(R.string.transfer_plan_detail));


        Intent intent = getIntent();

        String[] fromTo = intent.getStringArrayExtra("from_to");
        int position = intent.getIntExtra("position", 0);
        mFromTo = fromTo;

        if (fromTo != null && fromTo.length > 1) {
            mTvStationFrom.setText(fromTo[0]);
            mTvStationTo.setText(fromTo[1]);
        }

        // The intent's position picks which solution to show; a missing extra defaults to 0, the
        // first one.
        mTransferList = AppBundle.getLstSolution().get(position);

        List<TransferDetail> lst = generateList();
        mTransferDetailList = lst;

        StationDetaiAdapter stationDetailAdapter = new StationDetaiAdapter(this, lst);

        mLvStation.setAdapter(stationDetailAdapter);
        
        // The click position equals the index in lst, because the adapter was built from that same
        // list.
        mLvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                processClick(position);
            }
        });
    }

    @OnClick({R.id.btnTitleBack, R.id.ivExchange})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleBack:
                finish();
                break;
            // Reports RESULT_OK with no data to the caller and closes.
            case R.id.ivExchange:
                setResult(RESULT_OK, null);
                finish();
                break;
        }
    }

    /**
     * Builds the rows as origin (type 1), then one type 2 row per leg with a type 3 stop row
     * between legs, then destination (type 1). For two legs that gives five rows: origin, leg 1,
     * stop, leg 2, destination; an empty leg list gives only origin and destination.
     */
    private List<TransferDetail> generateList() {
        
        TransferDetail transferDetail = null;
        List<TransferDetail> lstTransferDetail = new ArrayList<>();

        
        transferDetail = new TransferDetail();
        transferDetail.setNodeType(1);
        if (mFromTo != null && mFromTo.length > 0)
            transferDetail.setStationName(mFromTo[0]);

        lstTransferDetail.add(transferDetail);

        for (int i = 0; i < mTransferList.size(); i++) {
            Transfer transfer = mTransferList.get(i);
            
            transferDetail = new TransferDetail();
            transferDetail.setNodeType(2);
            transferDetail.setSelected(false);
            transferDetail.setTransfer(transfer);
            lstTransferDetail.add(transferDetail);
            
            // No stop row after the last leg, since the destination row follows it.
            if (i != mTransferList.size() - 1) {
                transferDetail = new TransferDetail();
                transferDetail.setNodeType(3);
                // The stop between two legs is named by the earlier leg's get-off station.
                transferDetail.setStationName(transfer.getTakeOffStationName());
                lstTransferDetail.add(transferDetail);
            }
            
        }

        transferDetail = new TransferDetail();
        transferDetail.setNodeType(1);
        if (mFromTo != null && mFromTo.length > 1)
            transferDetail.setStationName(mFromTo[1]);
        lstTransferDetail.add(transferDetail);

        return lstTransferDetail;
    }

    /**
     * Row positions follow the layout built by generateList: 0 origin, 1 first leg, 2 transfer
     * stop, 3 second leg, 4 destination or the next stop, and so on. Only legs, the odd rows, are
     * clickable.
     */
    private void processClick(int position) {
        Transfer transfer = null;
        switch (position) {
            case 0:
            case 2:
            case 4:
                return;
            case 1:
                // The first leg is boarded at the origin text from the intent, not at the leg's
                // own take-on station.
                stationName = mFromTo[0];
                transfer = mTransferList.get(0);
                break;
            default:
                // Even rows are stops or the destination.
                if (position % 2 == 0)
                    return;
                // Row 3 is the second leg, row 5 the third; each is boarded at its take-on station.
                transfer = mTransferList.get(position / 2);
                stationName = transfer.getTakeOnStationName();
                break;
        }

        // Builds a Route from the tapped leg and stores it as current before requesting its
        // stations; the reply comes back through onReceive as tcp0x01.
        route = new Route();
        route.setRouteId(transfer.getRouteId());
        route.setLineName(transfer.getRouteName());
        route.setUpAndDown(transfer.getUpAndDown());
        AppBundle.setCurrentRoute(route);
        mTcpRequestTask.tcpRequestRouteStation(route);


    }


    @Override
    public void onReceive(String action) {
        // Looks up the boarding station in the received list; only when a name matches is the line
        // requested, so an unmatched name ends the flow here.
        if (action.equals("com.telnetro.app.tcp0x01")) {
            List<Station> lstStation = AppBundle.getLstStation();

            for (int j = 0; j < lstStation.size(); j++) {
                if (stationName.equals(lstStation.get(j).getStationName())) {
                    stationInt = j;
                    Route route = AppBundle.getCurrentRoute();
                    mTcpRequestTask.tcpRequestRoute(route.getLineName());
                    break;
                }
            }

        } else if (action.equals("com.telnetro.app.tcp0x53")) {
            List<Route> lstRoute = AppBundle.getLstLine();

            // Finds the received line matching direction, id and name. There is no break, so the
            // last match wins.
            for (int i = 0; i < lstRoute.size(); i++) {
                if(lstRoute.get(i).getUpAndDown()==route.getUpAndDown()&&lstRoute.get(i).getRouteId().equals(route.getRouteId())&&lstRoute.get(i).getLineName().equals(route.getLineName()))
                {
                    route =lstRoute.get(i);
                    AppBundle.setCurrentRoute(route);
                }

            }

            // Passes the station index found in the 0x01 step to the next screen.
            Intent i = new Intent();
            i.putExtra("stationInt",stationInt);
            i.setClass(this,RouteStationActivity.class);
            startActivity(i);
        } else if (action.equals("com.telnetro.app.tcp0xA3")) {
            Route route = AppBundle.getCurrentRoute();
            List<Route> lstRoute = AppBundle.getLstLine();
            for (int i = 0; i < lstRoute.size(); i++) {
                if (lstRoute.get(i).getRouteId().equals(route.getRouteId()) && lstRoute.get(i).getUpAndDown() == route.getUpAndDown() && lstRoute.get(i).getLineName().equals(route.getLineName())) {
                    AppBundle.setCurrentRoute(lstRoute.get(i));
                    Intent intent = new Intent(this, RouteStationActivity.class);
                    startActivity(intent);
                    break;
                }
            }
        }
    }
    
}
