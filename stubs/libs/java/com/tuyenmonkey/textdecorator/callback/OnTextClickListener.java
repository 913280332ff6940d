// Stand-in for TextDecorator's click callback (com.tuyenmonkey.textdecorator), written for this project.
package com.tuyenmonkey.textdecorator.callback;

import android.view.View;

public interface OnTextClickListener {
    void onClick(View view, String clickedText);
}
