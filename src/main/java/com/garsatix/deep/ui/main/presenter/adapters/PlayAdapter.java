/*
 * Fills an album tile with its cover, name and a lock icon; the icon shows only for a locked album
 * when the user is not VIP, the same test MainAdapter uses when opening an album.
 */
package com.garsatix.deep.ui.main.presenter.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatix.deep.R;
import com.garsatix.deep.beans.AlbumBean;
import com.garsatix.deep.mvp.presenter.BaseListAdapterPresenter;

public class PlayAdapter extends BaseListAdapterPresenter<AlbumBean> {
    private final boolean isVIP;

    public PlayAdapter(Context context, boolean isVIP) {
        super(context, R.layout.item_album);
        this.isVIP = isVIP;
    }

    @Override
    protected void onBind(View itemView, AlbumBean bean) {
        ((ImageView) itemView.findViewById(R.id.img_cover)).setImageResource(bean.getPi());
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(bean.getName());
        itemView.findViewById(R.id.img_lock).setVisibility(bean.isLock() && !isVIP ? View.VISIBLE : View.GONE);
    }
}
