// Stands in for the PhotoViewer library (com.wanglu.photoviewerlibrary, not served by the registry):
// a full-screen pager over a list of image URLs, opened on one page; the app loads each picture.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the pages in a plain full-screen dialog with no opening or closing animation, unlike
 * PhotoViewer, which grows the picture out of the clicked view and shrinks it back on exit.
 */
public class PhotoViewer {
    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }

    public interface OnPhotoViewerDestroyListener {
        void onDestroy();
    }

    private static final PhotoViewer INSTANCE = new PhotoViewer();
    private List<String> data = new ArrayList<>();
    private int currentPage;
    private ViewGroup container;
    private ShowImageViewInterface show;
    private OnPhotoViewerDestroyListener destroy;
    private OnLongClickListener longClick;

    /** One picture, the one the user clicked; setData widens it to a list. */
    public static PhotoViewer setClickSingleImg(String url, View clicked) {
        // The clicked view is ignored here, while the library starts its opening animation from
        // it.
        INSTANCE.data = new ArrayList<>(List.of(url));
        INSTANCE.currentPage = 0;
        return INSTANCE;
    }

    public PhotoViewer setData(List<String> data) {
        this.data = new ArrayList<>(data);
        return this;
    }

    public PhotoViewer setCurrentPage(int page) {
        currentPage = page;
        return this;
    }

    /** The list the pictures were clicked in; the viewer opens over its window. */
    public PhotoViewer setImgContainer(ViewGroup container) {
        // Only the container's context is used, to build the dialog, while the library also finds
        // the item views in it to animate back to.
        this.container = container;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface show) {
        this.show = show;
        return this;
    }

    public PhotoViewer setOnPhotoViewerDestroyListener(OnPhotoViewerDestroyListener l) {
        destroy = l;
        return this;
    }

    public PhotoViewer setOnLongClickListener(OnLongClickListener l) {
        longClick = l;
        return this;
    }

    public void start(Fragment fragment) {
        if (show == null) throw new IllegalStateException("setShowImageViewInterface first");
        Dialog dialog = new Dialog(container != null ? container.getContext() : fragment.requireContext(),
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(dialog.getContext());
        List<String> urls = data;
        ShowImageViewInterface shower = show;
        OnLongClickListener onLong = longClick;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                PhotoView iv = new PhotoView(parent.getContext());
                iv.setOnClickListener(v -> dialog.dismiss());
                if (onLong != null) iv.setOnLongClickListener(v -> {
                    onLong.onLongClick(v);
                    return true;
                });
                parent.addView(iv);
                shower.show(iv, urls.get(position));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(currentPage, urls.size() - 1)));
        OnPhotoViewerDestroyListener onDestroy = destroy;
        dialog.setOnDismissListener(d -> {
            if (onDestroy != null) onDestroy.onDestroy();
        });
        dialog.setContentView(pager);
        dialog.show();
    }
}
