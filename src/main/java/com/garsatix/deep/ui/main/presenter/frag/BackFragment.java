/*
 * Shows a full-screen dialog over PaymentActivity with a subscribe button and a close icon.
 * onCreateDialog stores the hosting activity, cast to PaymentActivity, before onCreateView and
 * onViewCreated run, so the click handlers can call back into it. Subscribe closes the fragment
 * through the activity, then calls atyPay(false) and doPay(true), in that order; the close icon
 * calls showBack. A key listener on the focused root view consumes back-key presses, and onResume
 * stretches the dialog window to fill its parent.
 */
package com.garsatix.deep.ui.main.presenter.frag;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garsatix.deep.R;
import com.garsatix.deep.ui.main.presenter.aty.PaymentActivity;

public class BackFragment extends DialogFragment {
    /**
     * Set in onCreateDialog; if the host is not a PaymentActivity, the cast throws
     * ClassCastException.
     */
    private PaymentActivity mainActivity;
    private Button btnSubscribe;
    private ImageView imgClose; private TextView tv,tv2;
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reports only the down event of the back key as handled; key releases and every other
            // key return false.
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
        View view = inflater.inflate(R.layout.frag_back_v2, container, false);
        btnSubscribe = view.findViewById(R.id.btn_subscribe);
        imgClose = view.findViewById(R.id.img_close);
        tv= view.findViewById(R.id.tv);
        tv2= view.findViewById(R.id.tv2);
        // Loads number.otf from the app assets each time the view is created and applies it to
        // both text views and the subscribe button.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"number.otf");
        tv.setTypeface(typeface);
        tv2.setTypeface(typeface);
        btnSubscribe.setTypeface(typeface);
        // The root must be focusable and hold focus for the key listener below to receive key
        // events.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(backlistener); //初始化键盘监听
        return view;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        btnSubscribe.setOnClickListener(v -> {
            // Closes the dialog through the activity before starting the two payment calls.
            mainActivity.closeFrag();
            mainActivity.atyPay(false);
            mainActivity.doPay(true);
        });
        imgClose.setOnClickListener(v -> {
            // The close icon does not dismiss the dialog itself; it hands control to the
            // activity's showBack.
            mainActivity.showBack();
        });
    }

    @Override
    public void onResume() {

        // Window attributes are reset before super.onResume on every resume, so the dialog fills
        // its parent in both directions.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);

        super.onResume();
    }
}
