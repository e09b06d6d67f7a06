/*
 * Shows the home screen: a looping background video above a list of albums grouped into sections.
 * onViewHasCreated reads the purchased flag from TinyDb as the VIP state and starts the raw video
 * once it is prepared. It then builds a MainAdapter with that state and attaches it to the view's
 * RecyclerView before filling it. initData builds the rows as typed MainBean entries: an EMPTY
 * spacer, then three TEXT headings each followed by a LIST of albums taken by index from
 * DataInstance, and a closing spacer.
 */
package com.garsatix.deep.ui.main.presenter.frag;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsatix.deep.R;
import com.garsatix.deep.beans.AlbumBean;
import com.garsatix.deep.beans.MainBean;
import com.garsatix.deep.ui.base.BaseFragment;
import com.garsatix.deep.ui.base.DataInstance;
import com.garsatix.deep.ui.main.presenter.adapters.MainAdapter;
import com.garsatix.deep.ui.main.utils.JUtils;
import com.garsatix.deep.ui.main.view.frag.SleepFragView;
import com.garsatix.deep.util.TinyDb;

import java.util.ArrayList;
import java.util.List;

public class SleepFrag extends BaseFragment<SleepFragView> {

    private static String ID = "id1";
    private MainAdapter mainAdapter;
    private TinyDb tinyDb;
    /**
     * Read once each time the view is created, so a purchase made while this view exists shows
     * only after the view is rebuilt.
     */
    private boolean   isVIP;

    @Override
    public void initManager() {

    }

    @Override
    public void onViewHasCreated(View view, Bundle savedInstanceState) {
        tinyDb= TinyDb.getInstance(getContext());
        isVIP= tinyDb.getBoolean("purchased");
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video comes from the app's own resources.
        v.getVideo().setVideoPath(Uri.decode("android.resource://"+JUtils.getPackageName()+"/"+ R.raw.video));
        v.getVideo().setOnPreparedListener(mediaPlayer -> {
            // Looping is set on the prepared player, so the clip restarts without a completion
            // handler.
            mediaPlayer.setLooping(true);
            MediaController mediaController = new MediaController(getContext());
            mediaController.setAnchorView(v.getVideo());
            // The controller is attached to the video but hidden with GONE before playback starts.
            mediaController.setVisibility(View.GONE);
            v.getVideo().setMediaController(mediaController);
            v.getVideo().start();
        });

        // The adapter gets the VIP state when it is built, before any data is set.
        mainAdapter = new MainAdapter(getContext(),isVIP);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        v.initRecycleView(layoutManager, mainAdapter);

        initData(mainAdapter);
    }

    /**
     * Needs DataInstance indices 0 through 10: four albums under Featured for you, three under
     * Sleep and four under Relax.
     */
    private void initData(MainAdapter mainAdapter) {
        List<MainBean> list = new ArrayList<>();
        MainBean base = new MainBean("EMPTY","");
        MainBean base2 = new MainBean("TEXT","Featured for you");
        MainBean base3 = new MainBean("TEXT","Sleep");
        MainBean base4 = new MainBean("TEXT","Relax");
        DataInstance instance = DataInstance.getInstance();
        List<AlbumBean> list1 = new ArrayList<>();
        list1.add(instance.get(0));
        list1.add(instance.get(1));
        list1.add(instance.get(2));
        list1.add(instance.get(3));
        MainBean listBean1 = new MainBean("LIST",list1);
        List<AlbumBean> list2 = new ArrayList<>();
        list2.add(instance.get(4));
        list2.add(instance.get(5));
        list2.add(instance.get(6));
        MainBean listBean2 = new MainBean("LIST",list2);
        List<AlbumBean> list3 = new ArrayList<>();
        list3.add(instance.get(7));
        list3.add(instance.get(8));
        list3.add(instance.get(9));
        list3.add(instance.get(10));
        MainBean listBean3 = new MainBean("LIST",list3);
        // The same spacer object is added at both ends, giving eight rows: spacer, heading, list,
        // heading, list, heading, list, spacer.
        list.add(base);
        list.add(base2);
        list.add(listBean1);
        list.add(base3);
        list.add(listBean2);
        list.add(base4);
        list.add(listBean3);
        list.add(base);
        mainAdapter.setData(list);
    }

    @Override
    public Class<SleepFragView> getRootViewClass() {
        return SleepFragView.class;
    }

    /**
     * Narrows getContext to the hosting FragmentActivity; it returns null while the fragment is
     * not attached.
     */
    @Override
    public FragmentActivity getContext() {
        return getActivity();
    }

}
