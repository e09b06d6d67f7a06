/*
 * Runs a three-step, full-screen guide dialog hosted by PaymentActivity. The layout holds three
 * panels. onViewCreated shows the first and hides the others, and each continue button hides the
 * current panel and shows the next. The last button calls doPayLast on the activity. The activity
 * is stored in onCreateDialog, which runs before the view callbacks. Back-key presses are consumed
 * by a listener on the focused root view, and onResume widens the window to fill the screen.
 */
package com.garsatix.deep.ui.main.presenter.frag;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garsatix.deep.R;
import com.garsatix.deep.ui.main.presenter.aty.PaymentActivity;

public class GuideFragment extends DialogFragment {
    /**
     * Set in onCreateDialog; if the host is not a PaymentActivity, the cast throws
     * ClassCastException.
     */
    private PaymentActivity mainActivity;
    private Button continue1,continue2,continue3;
    private RelativeLayout rl1,rl2,rl3;
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return event.getAction() == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_BACK;
        }
    };
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mainActivity = (PaymentActivity) getActivity();
        return super.onCreateDialog(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_guide, container, false);
        rl1 = view.findViewById(R.id.rl1);
        // Field names and layout ids differ: rl2 maps to rl12 and rl3 to rl13. continue1 to
        // continue3 map to btn_subscribe, btn_subscribe2 and btn_subscribe3.
        rl2 = view.findViewById(R.id.rl12);
        rl3 = view.findViewById(R.id.rl13);
        continue1= view.findViewById(R.id.btn_subscribe);
        continue2= view.findViewById(R.id.btn_subscribe2);
        continue3= view.findViewById(R.id.btn_subscribe3);
        // Focus on the root lets the back-key listener receive events while the guide is open.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(backlistener); //初始化键盘监听

        return view;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        // Resets to the first panel each time the view is created, so a recreated dialog starts
        // the guide again.
        rl1.setVisibility(View.VISIBLE);
        rl2.setVisibility(View.GONE);
        rl3.setVisibility(View.GONE);

        continue1.setOnClickListener(v -> {
            // Only one panel is visible at a time, because each step hides its own panel before
            // showing the next.
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);
        });
        continue2.setOnClickListener(v -> {
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.VISIBLE);
        });
        continue3.setOnClickListener(v -> {
            // The final step leaves panel three visible and passes control to the activity; this
            // handler does not dismiss the dialog.
            mainActivity.doPayLast();
        });

    }

    @Override
    public void onResume() {

        // Window attributes are set before super.onResume on every resume, so the dialog matches
        // its parent in both directions.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);

        super.onResume();
    }
}
