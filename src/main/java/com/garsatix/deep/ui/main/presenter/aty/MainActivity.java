/*
 * Host screen with two tabs that swap SleepFrag and VoiceFrag into the container. openAlbum
 * handles album taps: an unlocked album plays at once, and a locked one opens a full-screen
 * RewardFragment tagged "reward". Playing stores the album in StateInstance before starting
 * PlayActivity, which reads it back.
 */
package com.garsatix.deep.ui.main.presenter.aty;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garsatix.deep.R;
import com.garsatix.deep.beans.AlbumBean;
import com.garsatix.deep.ui.main.presenter.frag.RewardFragment;
import com.garsatix.deep.ui.main.presenter.frag.SleepFrag;
import com.garsatix.deep.ui.main.presenter.frag.VoiceFrag;
import com.garsatix.deep.util.StateInstance;

public class MainActivity extends FragmentActivity {
    private RewardFragment rewardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_sleep).setOnClickListener(v -> showFrag(new SleepFrag()));
        findViewById(R.id.tab_sounds).setOnClickListener(v -> showFrag(new VoiceFrag()));
        showFrag(new SleepFrag());
    }

    private void showFrag(Fragment fragment) {
        // replace drops the previous tab fragment, and each tap builds a new one, so a tab's state
        // is not kept when switching.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void openAlbum(AlbumBean bean, boolean isLock) {
        if (!isLock) {
            playAudio(bean);
            return;
        }
        rewardFragment = new RewardFragment();
        // The fragment is kept so closeFrags can dismiss it later.
        rewardFragment.setupBean(bean);
        rewardFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        rewardFragment.show(getSupportFragmentManager(), "reward");
    }

    public void closeFrags() {
        if (rewardFragment != null) {
            rewardFragment.dismiss();
            rewardFragment = null;
        }
    }

    public void playAudio(AlbumBean bean) {
        // This must come before startActivity because PlayActivity reads the current album in its
        // onCreate.
        StateInstance.getInstance().setCurrentBean(bean);
        startActivity(new Intent(this, PlayActivity.class));
    }
}
