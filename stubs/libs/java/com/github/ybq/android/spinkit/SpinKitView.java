// Stand-in for SpinKit's SpinKitView (com.github.ybq.android.spinkit), written for this project: the app only
// declares fields of this type, so a plain View is enough.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpinKitView extends View {

    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
