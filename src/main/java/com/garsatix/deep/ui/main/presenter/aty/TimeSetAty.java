/*
 * Lets the user pick a sleep-timer length from four preset rows or a custom dialog, then starts
 * the shared countdown for it. onCreate binds the views, clears every preset and re-checks the one
 * named by the StateInstance singleton's TIME string, then wires the click handlers. Each preset
 * row and its radio button both go through performChecked. That method records the minutes as a
 * string in StateInstance, starts CountDownUtil with the matching number of seconds and checks
 * only the chosen button. The custom button shows a TimeFragment dialog, which calls back into
 * closeFrag or setupTime; setupTime clears every preset and records TIME as "auto".
 */
package com.garsatix.deep.ui.main.presenter.aty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garsatix.deep.R;
import com.garsatix.deep.ui.main.presenter.frag.TimeFragment;
import com.garsatix.deep.util.CountDownUtil;
import com.garsatix.deep.util.StateInstance;

import java.util.ArrayList;
import java.util.List;

public class TimeSetAty extends FragmentActivity{
    protected Button btnCustom;
    protected RelativeLayout rl15,rl30,rl45,rl60;
    protected RadioButton rb15,rb30,rb45,rb60;
    /**
     * Holds the radio buttons in preset order 15, 30, 45, 60 minutes, so the index chosen in
     * performChecked maps to the matching button.
     */
    List<RadioButton> btns = new ArrayList<>();
    StateInstance instance;
    TimeFragment fragment;
    CountDownUtil util = CountDownUtil.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = StateInstance.getInstance();
        setContentView(R.layout.activity_time);
        // initView must run first because doinit and doListener both use the views and list it
        // fills.
        initView();
        doinit();
        doListener();
    }
    private void initView() {
        rb15 = findViewById(R.id.rb15);
        rb30 = findViewById(R.id.rb30);
        rb45 = findViewById(R.id.rb45);
        rb60 = findViewById(R.id.rb60);
        rl15 = findViewById(R.id.rl_15);
        rl30 = findViewById(R.id.rl_30);
        rl45 = findViewById(R.id.rl_45);
        rl60 = findViewById(R.id.rl_60);
        btns.add(rb15);
        btns.add(rb30);
        btns.add(rb45);
        btns.add(rb60);
        btnCustom = findViewById(R.id.btn_custom);
        // A single dialog instance is kept and reused for every tap on the custom button.
        fragment = new TimeFragment();
    }
    private void doListener() {
        rl15.setOnClickListener(v -> performChecked(rl15));
        // The radio button gets the same handler as its row and passes the row, so a tap on either
        // lands in the same case of performChecked.
        rb15.setOnClickListener(v -> performChecked(rl15));
        rl30.setOnClickListener(v -> performChecked(rl30));
        rb30.setOnClickListener(v -> performChecked(rl30));
        rl45.setOnClickListener(v -> performChecked(rl45));
        rb45.setOnClickListener(v -> performChecked(rl45));
        rl60.setOnClickListener(v -> performChecked(rl60));
        rb60.setOnClickListener(v -> performChecked(rl60));
        btnCustom.setOnClickListener(v -> {
            // Stops the same fragment instance from being shown again while it is still attached.
            if (fragment.isAdded()) return;
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
            // showNow commits at once, so isAdded is already true if the button is tapped again
            // straight away.
            fragment.showNow(getSupportFragmentManager(),"edit");
        });
    }
    public void closeFrag(){
        if (fragment != null) {
            fragment.dismiss();
        }
    }
    /**
     * Called from TimeFragment's confirm button with a total in seconds; for example, 2 minutes
     * and 5 seconds arrive as 125. Storing "auto" means doinit finds no matching case later and
     * leaves every preset unchecked.
     */
    public void setupTime( int time){
        if (fragment != null) {
            fragment.dismiss();
        }
        performCustomTime();
        instance.setTIME("auto");
        util.start(time);
    }
    private void doinit() {
        // Clears all presets first, so only the stored choice ends up checked; "auto" or any other
        // value matches no case.
        performCustomTime();
        //初始化状态
        switch (instance.getTIME()) {
            case "15":
                rb15.setChecked(true);
                break;
            case "30":
                rb30.setChecked(true);
                break;
            case "45":
                rb45.setChecked(true);
                break;
            case "60":
                rb60.setChecked(true);
                break;
        }
    }
    public void performChecked(RelativeLayout rl) {
        // Starts at 0, so an id outside the four cases would check the first button without
        // starting a timer.
        int index = 0;
        switch (rl.getId()) {
            case R.id.rl_15:
                index = 0;
                instance.setTIME("15");
                // Durations are passed in seconds: 15 minutes becomes 15*60 = 900.
                util.start(15*60);
                break;
            case R.id.rl_30:
                index = 1;
                instance.setTIME("30");
                util.start(30*60);
                break;
            case R.id.rl_45:
                index = 2;
                instance.setTIME("45");
                util.start(45*60);
                break;
            case R.id.rl_60:
                index = 3;
                instance.setTIME("60");
                util.start(60*60);
                break;
        }
        // Checks the selected button and unchecks the other three, so only one preset shows as
        // chosen.
        for (int i = 0; i < btns.size(); i++) {
            if (i == index) {
                btns.get(i).setChecked(true);
            } else {
                btns.get(i).setChecked(false);
            }
        }
    }
    /**
     * Unchecks all four presets; used at startup and when a custom time replaces a preset.
     */
    public void performCustomTime() {
        for (int i = 0; i < btns.size(); i++) {
            btns.get(i).setChecked(false);
        }
    }
}
