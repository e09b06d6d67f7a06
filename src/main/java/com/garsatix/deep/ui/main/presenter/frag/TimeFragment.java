/*
 * Shows a dialog for TimeSetAty where the user sets a custom duration with minute and second
 * pickers, each ranged 0 to 60. The host activity is stored in onCreateDialog. Cancel calls its
 * closeFrag. Confirm converts the picks to a total in seconds and passes it to setupTime, which
 * dismisses this dialog and starts the countdown.
 */
package com.garsatix.deep.ui.main.presenter.frag;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garsatix.deep.R;
import com.garsatix.deep.ui.main.presenter.aty.TimeSetAty;

public class TimeFragment extends DialogFragment {
    private TimeSetAty mainActivity;
    private NumberPicker pickMin, pickSecond;
    private TextView cancel, confirm;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Set before the view callbacks run; if the host is not a TimeSetAty, the cast throws
        // ClassCastException.
        mainActivity = (TimeSetAty) getActivity();
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_timer, container, false);
        pickMin = view.findViewById(R.id.picker_min);
        pickSecond = view.findViewById(R.id.picker_second);
        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);
        // Both pickers allow every value from 0 through 60.
        pickMin.setMaxValue(60);
        pickMin.setMinValue(0);
        pickSecond.setMaxValue(60);
        pickSecond.setMinValue(0);

        return view;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        cancel.setOnClickListener(v -> {
        mainActivity.closeFrag();
        });
        confirm.setOnClickListener(v -> {
            int second = pickSecond.getValue();
            int min = pickMin.getValue();
            // Total seconds is min*60+second: 10 minutes and 30 seconds give 630, 60 and 60 give
            // 3660, and 0 and 0 give 0.
            mainActivity.setupTime(min*60+second);
        });

    }
}
