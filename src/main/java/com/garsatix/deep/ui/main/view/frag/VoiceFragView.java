/*
 * View for the sounds tab: it shows the banner only to non-VIP users and routes navigation through
 * its root's context, which must be a MainActivity for album taps.
 */
package com.garsatix.deep.ui.main.view.frag;

import android.content.Intent;
import android.view.View;

import com.garsatix.deep.R;
import com.garsatix.deep.beans.AlbumBean;
import com.garsatix.deep.mvp.view.BaseView;
import com.garsatix.deep.ui.main.presenter.aty.MainActivity;
import com.garsatix.deep.ui.main.presenter.aty.PaymentActivity;
import com.garsatix.deep.ui.main.presenter.aty.PlayActivity;

public class VoiceFragView extends BaseView {
    public VoiceFragView() {
        super(R.layout.frag_voice);
    }

    public void initBanner(boolean isVIP) {
        root.findViewById(R.id.banner).setVisibility(isVIP ? View.GONE : View.VISIBLE);
    }

    public void gotoPlayActivity(AlbumBean bean, boolean isLock) {
        ((MainActivity) root.getContext()).openAlbum(bean, isLock);
    }

    public void gotoPlayActivity() {
        // Unlike the two-argument form, this sets no current album, so PlayActivity uses whatever
        // StateInstance already holds.
        root.getContext().startActivity(new Intent(root.getContext(), PlayActivity.class));
    }

    public void goPayment() {
        root.getContext().startActivity(new Intent(root.getContext(), PaymentActivity.class));
    }
}
