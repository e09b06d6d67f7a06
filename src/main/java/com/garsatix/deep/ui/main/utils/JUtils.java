/*
 * Returns the package of the generated R class as a string.
 */
package com.garsatix.deep.ui.main.utils;

import com.garsatix.deep.R;

public class JUtils {
    public static String getPackageName() {
        return R.class.getPackage().getName();
    }
}
