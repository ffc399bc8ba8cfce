/*
 * Fetches one tournament's guide with an HTTP post and builds a single list. The list starts with
 * a top item, followed by one entry per match, where a match that has a card item with the same
 * match id shows that card instead. Tapping a plain match row stores its match id and list
 * position and restarts loading, so the next request carries that id and the list scrolls back to
 * the row. Tapping a card opens a match screen chosen by the match status. EventBus ties the
 * fragment to the screen around it: it posts tab show or hide messages on scroll and a title
 * message after each load, and it moves past the top item when it receives HideTopMsg.
 */
package com.dev.soccernews.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dev.appbase.ui.base.BaseListFragment;
import com.dev.appbase.ui.base.PageRefreshManager;
import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.ui.detail_page.ViewHolderMapItem;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.appbase.util.http.OnLoadListDataCallback;
import com.dev.appbase.util.json.JsonUtil;
import com.dev.appbase.util.system.Log;
import com.dev.soccernews.R;
import com.dev.soccernews.activity.PreStartActivity;
import com.dev.soccernews.activity.StartedActivity;
import com.dev.soccernews.common.EventMsg;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.model.guide.CardFocus1;
import com.dev.soccernews.model.guide.CardFocus2;
import com.dev.soccernews.model.guide.CardForward;
import com.dev.soccernews.model.guide.CardHistory;
import com.dev.soccernews.model.guide.CardOdds;
import com.dev.soccernews.model.guide.CardStrength;
import com.dev.soccernews.model.guide.GuideListModel;
import com.dev.soccernews.model.guide.IGuideItem;
import com.dev.soccernews.model.guide.MatchItemModel;
import com.dev.soccernews.viewholder.BaseCardViewHolder;
import com.dev.soccernews.viewholder.CardFocus1ViewHolder;
import com.dev.soccernews.viewholder.CardFocus2ViewHolder;
import com.dev.soccernews.viewholder.CardForwardViewHolder;
import com.dev.soccernews.viewholder.CardHistoryViewHolder;
import com.dev.soccernews.viewholder.CardOddsViewHolder;
import com.dev.soccernews.viewholder.CardStrengthViewHolder;
import com.dev.soccernews.viewholder.ListTopViewHolder;
import com.dev.soccernews.viewholder.MatchItemViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shows the guide for one tournament as a single list of match rows, where a match that has a card
 * is shown as that card instead of its plain row.
 */
public class GuideListFragment extends BaseListFragment {
    /**
     * Bundle key under which newInstance stores the tournament id and onCreate reads it back.
     */
    private final static String EXTRA_ID = "extra_id";

    private String mTournamentId;

    /**
     * List position of the last tapped match row; it is 0 until a tap, and every successful load
     * scrolls here.
     */
    private int currentPosition;

    /**
     * Match id of the last tapped row, sent with the tournament id in each guide request; it is
     * null until a row is tapped.
     */
    private String matchId;

    //使用static的方式来进行传递参数
    public static GuideListFragment newInstance(String tournamentId) {
        GuideListFragment fragment = new GuideListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, tournamentId);
        // Putting the id in the arguments bundle lets it survive when the framework re-creates the
        // fragment, which a constructor parameter would not.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is only set when the fragment is built through newInstance, so other ways
        // of creating it fail here.
        mTournamentId = getArguments().getString(EXTRA_ID);

        // Registration lets onEventMainThread receive HideTopMsg; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PageRefreshManager manager = getPageRefreshManager();
        manager.setAutoCutLine(false);

        manager.setOnRecyclerViewScrollListener(new PageRefreshManager.OnRecyclerViewScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                Log.m.i("GuideListFragment: dx:"+dx+",dy:"+dy);

                EventMsg.ShowHideTabLayoutMsg msg = new EventMsg.ShowHideTabLayoutMsg();
                // A positive dy (content moving up) hides the tab layout and a negative one shows
                // it; dy of 0 posts nothing.
                if(dy > 0){
                    msg.setShow(false);
                    EventBus.getDefault().post(msg);
                }else if(dy < 0){
                    msg.setShow(true);
                    EventBus.getDefault().post(msg);
                }
            }
        });

    }

    @Override
    public void onLoadData(final int page, final OnLoadListDataCallback callback) {
        // The page argument is not used, so every load asks for the whole guide for the current
        // tournament and match id.
        HttpClient.post(HttpParamsUtil.guide(mTournamentId,matchId), new HttpCommonCallBackListener(getContext()) {
            @Override
            public void onSuccess(HttpResult result) {
                List<Object> items = new ArrayList<>();

                String data = result.getDataAsString();
                GuideListModel guideListModel = JsonUtil.fromJson(data,GuideListModel.class);

                // If the JSON does not parse into a model, items stays empty and an empty list is
                // still reported below.
                if(guideListModel != null){
                    // 赛事信息
                    // 接收到消息更新guideActivity标题
                    EventMsg.UpdateGuideTitleMsg msg = new EventMsg.UpdateGuideTitleMsg();
                    msg.setTournamentItems(guideListModel.getTournamentItems());
                    EventBus.getDefault().post(msg);


                    List<MatchItemModel> matchItemModelList = guideListModel.getMatchItemModels();
                    JsonArray jsonArray = guideListModel.getCardItems();

                    if(matchItemModelList != null && matchItemModelList.size()>0){
                        if(jsonArray != null && jsonArray.size()>0){
                            // Each match takes the first card whose "matchid" equals its id. For
                            // matches A and B with a single card for B, the result is [A row, B
                            // card].
                            for(int i=0;i<matchItemModelList.size();i++){
                                boolean hasCard = false;
                                IGuideItem rowItem = null;
                                MatchItemModel matchItemModel = matchItemModelList.get(i);
                                for(int j=0;j<jsonArray.size();j++){
                                    JsonObject jsonObject = jsonArray.get(j).getAsJsonObject();
                                    if(TextUtils.equals(matchItemModel.getMatchId(),jsonObject.get("matchid").getAsString())){
                                        hasCard = true;
                                        rowItem = getDetailModel(jsonObject);
                                        if(rowItem != null){
                                            // The card is marked checked and linked to its match,
                                            // so the card click listener can later read the match
                                            // id and status from it.
                                            rowItem.setChecked(true);
                                            rowItem.setMatchItemModel(matchItemModel);
                                        }
                                        break;
                                    }
                                }

                                if(!hasCard){
                                    // A match without a card is linked to itself, and the returned
                                    // item is added as its row, so the row listener can get the
                                    // match back from it.
                                    rowItem = matchItemModel.setMatchItemModel(matchItemModel);
                                }
                                items.add(rowItem);
                            }
                        }else {
                            // Without any card items, the match models go into the list unchanged.
                            items.addAll(matchItemModelList);
                        }
                    }
                }

                // The top model is inserted at index 0 only when there are rows, which is why
                // HideTopMsg scrolls to position 1.
                if(items.size()>0){
                    ListTopViewHolder.ListTopModel hideTopModel = new ListTopViewHolder.ListTopModel();
                    items.add(0,hideTopModel);
                }

                // Reports page 1 of 1 whatever page was asked for, so the list never pages
                // further.
                callback.onSuccess(1, 1, items);

                // Returns the view to the tapped row after the reload; before any tap this is
                // position 0.
                getPageRefreshManager().scrollTo(currentPosition);
            }

            @Override
            public void onFailure(ErrorType errorType, HttpResult result) {
                super.onFailure(errorType, result);
                // Reports the failure for page 1, the only page this list has.
                callback.onFailure(1);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, Object data) {
        super.onBindViewHolder(holder,position,data);
        // The listeners read the bound item and its position from the view's tags; holders of
        // other types, such as the top item, get no click listener.
        if(holder instanceof MatchItemViewHolder){
            holder.itemView.setOnClickListener(mMatchRowClickListener);
        }else if(holder instanceof BaseCardViewHolder){
            holder.itemView.setOnClickListener(mCardClickListener);
        }

    }

    @Override
    public Set<ViewHolderMapItem> mapViewHolder(Set<ViewHolderMapItem> mappingViewHolders) {
        // Maps each model class to its holder and layout. Any card class that getDetailModel can
        // return needs an entry here to be shown. The top item uses layout 0.
        mappingViewHolders.add(new ViewHolderMapItem(ListTopViewHolder.ListTopModel.class, ListTopViewHolder.class, 0));
        mappingViewHolders.add(new ViewHolderMapItem(MatchItemModel.class, MatchItemViewHolder.class, R.layout.page_detail_match_item));

        mappingViewHolders.add(new ViewHolderMapItem(CardFocus1.class, CardFocus1ViewHolder.class, R.layout.page_detail_card_focus1));
        mappingViewHolders.add(new ViewHolderMapItem(CardFocus2.class, CardFocus2ViewHolder.class, R.layout.page_detail_card_focus2));
        mappingViewHolders.add(new ViewHolderMapItem(CardForward.class, CardForwardViewHolder.class, R.layout.page_detail_card_forward));
        mappingViewHolders.add(new ViewHolderMapItem(CardHistory.class, CardHistoryViewHolder.class, R.layout.page_detail_card_history));
        mappingViewHolders.add(new ViewHolderMapItem(CardOdds.class, CardOddsViewHolder.class, R.layout.page_detail_card_odds));
        mappingViewHolders.add(new ViewHolderMapItem(CardStrength.class, CardStrengthViewHolder.class, R.layout.page_detail_card_strength));

        return mappingViewHolders;
    }

    private View.OnClickListener mMatchRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag(R.id.tag);

            // Only items implementing IGuideItem react, since loadMatchCard needs their match
            // model.
            if (object instanceof IGuideItem) {
                int position = (int) v.getTag(R.id.position);
                IGuideItem clickedItem = (IGuideItem) object;

                loadMatchCard(clickedItem,position);
            }
        }
    };

    private View.OnClickListener mCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag(R.id.tag);

            if (object instanceof IGuideItem) {
                // Any exception while reading the match or opening the screen is printed, and the
                // tap then does nothing.
                try{
                    MatchItemModel matchItemModel = ((IGuideItem) object).getMatchItemModel();
                    // Status 0 opens the pre-start screen with 0 as its last argument; every other
                    // status opens the started screen and passes the status on.
                    if(matchItemModel.getStatus()==0){
                        PreStartActivity.openActivity(getContext(),matchItemModel.getMatchId(),0);
                    }else {
                        StartedActivity.openActivity(getContext(),matchItemModel.getMatchId(),matchItemModel.getStatus());
                    }
                    //转接 跳转到点击click的activity
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    private void loadMatchCard(IGuideItem clickedItem,int position) {
        MatchItemModel matchItemModel = clickedItem.getMatchItemModel();
        // Stored so that the next onLoadData sends this match id, and so that the list scrolls
        // back to this position once that load succeeds.
        matchId = matchItemModel.getMatchId();
        currentPosition = position;

        // Asks the refresh manager to begin a new load, which rebuilds the whole list instead of
        // changing one row.
        getPageRefreshManager().startLoad();
    }

    /**
     * Picks the card class from the "type" field and lets that class parse the object; an
     * unrecognised type returns null.
     */
    public IGuideItem getDetailModel(JsonObject jsonObject){
        IGuideItem detailModel = null;

        String type = jsonObject.get("type").getAsString();

        switch (type){
            case "strength"://强度卡
                detailModel = CardStrength.parseData(jsonObject);
                break;
            case "focus1"://焦点卡1
                detailModel = CardFocus1.parseData(jsonObject);
                break;
            case "focus2"://焦点卡2
                detailModel = CardFocus2.parseData(jsonObject);
                break;
            case "forward"://情报信息
                detailModel = CardForward.parseData(jsonObject);
                break;
            case "odds"://欧亚盘赔率卡
                detailModel = CardOdds.parseData(jsonObject);
                break;
            case "history"://历史战绩卡
                detailModel = CardHistory.parseData(jsonObject);
                break;
            default:

                break;

        }

        return detailModel;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent's teardown, pairing with the registration in onCreate so
        // the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * EventBus finds this handler by its method name and delivers the message on the main thread,
     * so touching the list here is allowed.
     */
    public void onEventMainThread(EventMsg.HideTopMsg msg){
        if(msg != null){
            int pos = getPageRefreshManager().getLayoutManager().findFirstVisibleItemPosition();
            // Only when the top item is the first visible row does the list move to position 1,
            // hiding the top item without moving a list that is already scrolled.
            if(pos == 0){
                getPageRefreshManager().scrollTo(1);
            }
        }
    }
}
