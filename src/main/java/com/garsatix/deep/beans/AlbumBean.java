/*
 * Holds one album: its cover drawable id in pi, its display name, its asset file name, and a lock
 * flag, which is the only field that can change after construction.
 */
package com.garsatix.deep.beans;

public class AlbumBean {
    private final int pi;
    private final String name;
    private final String music;
    private boolean lock;

    public AlbumBean(int pi, String name, String music) {
        this.pi = pi;
        this.name = name;
        this.music = music;
    }

    public int getPi() {
        return pi;
    }

    public String getName() {
        return name;
    }

    public String getMusic() {
        return music;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
