/*
 * Plays the album stored in StateInstance as a looping track from the app's assets and lets the
 * user pause it. It listens to the shared CountDownUtil timer, showing the remaining time and
 * pausing when the count reaches zero; the timer button opens TimeSetAty.
 */
package com.garsatix.deep.ui.main.presenter.aty;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garsatix.deep.R;
import com.garsatix.deep.beans.AlbumBean;
import com.garsatix.deep.util.CountDownUtil;
import com.garsatix.deep.util.StateInstance;

import java.io.IOException;

public class PlayActivity extends FragmentActivity implements CountDownUtil.OnCountDownListener {
    MediaPlayer player;
    private Button btnPlay;
    private TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // The current album must already be set, as MainActivity.playAudio does, or the lines
        // below fail on null.
        AlbumBean bean = StateInstance.getInstance().getCurrentBean();
        ((ImageView) findViewById(R.id.img_cover)).setImageResource(bean.getPi());
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getName());
        tvTime = findViewById(R.id.tv_time);
        btnPlay = findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(v -> setPlaying(!player.isPlaying()));
        findViewById(R.id.btn_timer).setOnClickListener(v -> startActivity(new Intent(this, TimeSetAty.class)));
        player = new MediaPlayer();
        // prepare runs synchronously, so the player can start as soon as this block ends; a
        // missing asset ends the activity with an exception.
        try (AssetFileDescriptor fd = getAssets().openFd(bean.getMusic())) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(true);
            player.prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        setPlaying(true);
        // The singleton holds one listener, so this screen replaces any earlier one.
        CountDownUtil.getInstance().setListener(this);
    }

    private void setPlaying(boolean playing) {
        if (playing) {
            player.start();
        } else {
            player.pause();
        }
        btnPlay.setText(playing ? "Pause" : "Play");
    }

    @Override
    public void onTick(int seconds) {
        // For example, 90 seconds shows as 01:30; zero clears the label and pauses playback.
        tvTime.setText(seconds > 0 ? String.format("%02d:%02d", seconds / 60, seconds % 60) : "");
        if (seconds == 0) {
            setPlaying(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unhooked before release so a later tick cannot reach a released player.
        CountDownUtil.getInstance().setListener(null);
        player.release();
        super.onDestroy();
    }
}
