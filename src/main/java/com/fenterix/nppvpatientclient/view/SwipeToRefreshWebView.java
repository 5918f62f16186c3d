package com.fenterix.nppvpatientclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A WebView inside a pull-to-refresh: the enclosing SwipeRefreshLayout may refresh only while the
 * page is scrolled to its top, so pulling down inside a scrolled page scrolls the page instead.
 */
public class SwipeToRefreshWebView extends WebView {
    public SwipeToRefreshWebView(Context context) {
        super(context);
    }

    public SwipeToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Walks up to the nearest SwipeRefreshLayout, not only the direct parent.
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) p).setEnabled(t == 0);
                return;
            }
        }
    }
}
