/*
 * Process-wide singleton that shares the chosen timer setting and the album to play between
 * screens; TIME starts as "auto" and otherwise holds a preset such as "30".
 */
package com.garsatix.deep.util;

import com.garsatix.deep.beans.AlbumBean;

public class StateInstance {
    private static final StateInstance instance = new StateInstance();
    private String TIME = "auto";
    private AlbumBean currentBean;

    public static StateInstance getInstance() {
        return instance;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public AlbumBean getCurrentBean() {
        return currentBean;
    }

    public void setCurrentBean(AlbumBean currentBean) {
        this.currentBean = currentBean;
    }
}
