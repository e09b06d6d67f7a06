/*
 * Eagerly built singleton list of albums, pairing each name with the cover at the same index;
 * callers fetch albums by index.
 */
package com.garsatix.deep.ui.base;

import com.garsatix.deep.R;
import com.garsatix.deep.beans.AlbumBean;

import java.util.ArrayList;
import java.util.List;

/** The 13 albums: 0-3 free, 4-12 locked; each plays assets/<name>.wav. */
public class DataInstance {
    private static final DataInstance instance = new DataInstance();
    private final List<AlbumBean> albums = new ArrayList<>();

    private DataInstance() {
        String[] names = {"Rain", "Ocean", "Forest", "Fireplace", "Thunder", "Wind", "Stream", "Birds", "Night",
                "White Noise", "Piano", "Waves", "Cafe"};
        int[] covers = {R.drawable.rain, R.drawable.ocean, R.drawable.forest, R.drawable.fireplace, R.drawable.thunder,
                R.drawable.wind, R.drawable.stream, R.drawable.birds, R.drawable.night, R.drawable.white_noise,
                R.drawable.piano, R.drawable.waves, R.drawable.cafe};
        // names and covers must keep the same length and order, or covers misalign or an index
        // fails.
        for (int i = 0; i < names.length; i++) {
            // The asset name is the name lowercased with spaces replaced, so "White Noise" gives
            // white_noise.wav.
            AlbumBean bean = new AlbumBean(covers[i], names[i], names[i].toLowerCase().replace(' ', '_') + ".wav");
            bean.setLock(i >= 4);
            albums.add(bean);
        }
    }

    public static DataInstance getInstance() {
        return instance;
    }

    /**
     * An index outside 0 to 12 throws IndexOutOfBoundsException.
     */
    public AlbumBean get(int index) {
        return albums.get(index);
    }
}
