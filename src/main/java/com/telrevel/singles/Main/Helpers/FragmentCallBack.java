/*
 * Single-method callback that hands a Bundle to its implementer.
 */
package com.telrevel.singles.Main.Helpers;

import android.os.Bundle;

public interface FragmentCallBack {
        void onResponce(Bundle args);
}
