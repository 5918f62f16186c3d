// Stands in for the PhotoViewer library (com.wanglu.photoviewerlibrary, not served by the registry).
package com.wanglu.photoviewerlibrary;

import android.view.View;

public interface OnLongClickListener {
    void onLongClick(View view);
}
