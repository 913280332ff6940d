/*
 * A callback that receives a Bundle; it extends Serializable so an instance can be passed as a
 * serializable value.
 */
package com.telrevel.singles.Main.Retrofit.Interfaces;

import android.os.Bundle;

import java.io.Serializable;

public interface FragmentCallback extends Serializable {

    void responce(Bundle bundle);
}
