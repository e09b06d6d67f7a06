/*
 * Shows album tiles in a two-column grid; the layout and tap handling both depend on the purchased
 * flag read from TinyDb. For non-VIP users, initData inserts two blank AlbumBean placeholders
 * among the thirteen albums. Every list ends with one blank item, which the span lookup stretches
 * across both columns. A tap on a blank item does nothing. A tap on the current bean reopens the
 * player, and VIP users open any album directly. Other users go to payment if the album's name is
 * flagged in TinyDb, and otherwise to the player with the bean's lock state.
 */
package com.garsatix.deep.ui.main.presenter.frag;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.garsatix.deep.beans.AlbumBean;
import com.garsatix.deep.mvp.presenter.BaseListAdapterPresenter;
import com.garsatix.deep.ui.base.BaseFragment;
import com.garsatix.deep.ui.base.DataInstance;
import com.garsatix.deep.ui.main.presenter.adapters.PlayAdapter;
import com.garsatix.deep.ui.main.view.frag.VoiceFragView;
import com.garsatix.deep.util.StateInstance;
import com.garsatix.deep.util.TinyDb;

import java.util.ArrayList;
import java.util.List;

public class VoiceFrag extends BaseFragment<VoiceFragView> {

    private PlayAdapter adapter;
    /**
     * A boxed Boolean set from TinyDb in onViewHasCreated; the span lookup, initData and the click
     * handler all unbox it after it is set.
     */
    private Boolean isVIP;

    @Override
    public void initManager() {

    }

    @Override
    public Class<VoiceFragView> getRootViewClass() {
        return VoiceFragView.class;
    }

    @Override
    public FragmentActivity getContext() {
        return this.getActivity();
    }

    @Override
    public void onViewHasCreated(View view, Bundle savedInstanceState) {
        isVIP = TinyDb.getInstance(getContext()).getBoolean("purchased");
        // The banner and the adapter both get the same VIP state.
        v.initBanner(isVIP);
        adapter = new PlayAdapter(getContext(),isVIP);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the trailing empty item occupies the full row
                if (isVIP) {
                    // Positions follow initData. VIP has 13 albums plus the trailer, so the
                    // trailer is at 13; non-VIP adds two placeholders, which puts it at 15.
                    return position == 13 ? 2 : 1;
                }else{
                    return position == 15 ? 2 : 1;
                }
            }
        });
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        v.initRecycleView(gridLayoutManager, adapter);

        initData();
        initListener();
    }

    private void initData() {
        DataInstance instance = DataInstance.getInstance();
        List<AlbumBean> list = new ArrayList<>();
        // Display order differs from DataInstance order; indices 0 through 12 are each used once,
        // starting with 12.
        list.add(instance.get(12));
        list.add(instance.get(0));
        list.add(instance.get(3));
        list.add(instance.get(1));
        list.add(instance.get(8));
        list.add(instance.get(2));
        list.add(instance.get(4));
        list.add(instance.get(5));
        list.add(instance.get(6));
        list.add(instance.get(7));
        list.add(instance.get(9));
        list.add(instance.get(10));
        list.add(instance.get(11));
        if (!isVIP) {
            // The insert at 5 shifts later items first, so the second blank lands at 9 in the
            // already shifted list.
            list.add(5, new AlbumBean(0,"",""));
            list.add(9, new AlbumBean(0,"",""));
        }
        // Always added last, so it is the item the span lookup widens to two columns.
        list.add(new AlbumBean(0,"",""));
        adapter.setData(list);
    }

    private void initListener() {
        adapter.setOnRecycleViewItemClickListener(new BaseListAdapterPresenter.OnRecycleViewItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                AlbumBean bean = adapter.getItem(position);
                // Placeholders and the trailer have an empty name, so taps on them are ignored.
                if (bean.getName().equals("")) {
                    return;
                }
                String tag = bean.getName();
                // Compares by reference with the bean held in StateInstance; a match reopens the
                // player without arguments.
                if (bean== StateInstance.getInstance().getCurrentBean()){
                    v.gotoPlayActivity();
                }else{
                    if (isVIP){
                        v.gotoPlayActivity(bean,false);
                    }else{
                        // The album name is the key RewardFragment stores after an ad; a true
                        // value sends this tap to payment.
                        boolean isReward=TinyDb.getInstance(getContext()).getBoolean(tag);
                        if (isReward){
                            v.goPayment();
                        }else{
                            // Without that flag, the bean's own lock state is passed to the player
                            // as the second argument.
                            if (bean.isLock()) {
                                v.gotoPlayActivity(bean,true);
                            } else {
                                v.gotoPlayActivity(bean,false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

    }
}
