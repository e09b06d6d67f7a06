/*
 * Adapter for main-screen rows: a TEXT row shows its heading, and a LIST row builds a horizontal
 * PlayAdapter of albums whose taps go to MainActivity.openAlbum. isVIP is fixed at construction
 * and handed to each inner adapter.
 */
package com.garsatix.deep.ui.main.presenter.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.deep.R;
import com.garsatix.deep.beans.AlbumBean;
import com.garsatix.deep.beans.MainBean;
import com.garsatix.deep.mvp.presenter.BaseListAdapterPresenter;
import com.garsatix.deep.ui.main.presenter.aty.MainActivity;

public class MainAdapter extends BaseListAdapterPresenter<MainBean> {
    private final boolean isVIP;

    public MainAdapter(Context context, boolean isVIP) {
        super(context, R.layout.item_main);
        this.isVIP = isVIP;
    }

    @Override
    protected void onBind(View itemView, MainBean bean) {
        TextView title = itemView.findViewById(R.id.tv_title);
        RecyclerView list = itemView.findViewById(R.id.recycler);
        // A type other than TEXT or LIST hides both views and leaves the row empty.
        title.setVisibility(bean.getType().equals("TEXT") ? View.VISIBLE : View.GONE);
        title.setText(bean.getText());
        list.setVisibility(bean.getType().equals("LIST") ? View.VISIBLE : View.GONE);
        if (bean.getType().equals("LIST")) {
            // A new inner adapter is made on every bind, so a recycled row does not keep the
            // previous row's albums or listener.
            PlayAdapter adapter = new PlayAdapter(context, isVIP);
            adapter.setData(bean.getList());
            adapter.setOnRecycleViewItemClickListener(new OnRecycleViewItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // The context must be a MainActivity; an album opens as locked only when it is
                    // locked and the user is not VIP.
                    AlbumBean album = adapter.getItem(position);
                    ((MainActivity) context).openAlbum(album, album.isLock() && !isVIP);
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            });
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}
