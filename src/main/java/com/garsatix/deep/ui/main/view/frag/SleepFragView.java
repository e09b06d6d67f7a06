/*
 * View for the sleep tab; getVideo finds the layout's VideoView and works only after create.
 */
package com.garsatix.deep.ui.main.view.frag;

import android.widget.VideoView;

import com.garsatix.deep.R;
import com.garsatix.deep.mvp.view.BaseView;

public class SleepFragView extends BaseView {
    public SleepFragView() {
        super(R.layout.frag_sleep);
    }

    public VideoView getVideo() {
        return root.findViewById(R.id.video);
    }
}
