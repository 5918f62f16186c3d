// Stand-in for libpl_droidsonroids_gif, android-gif-drawable's native GIF decoder, which the JVM can't load.
// Robolectric, the app's host, instruments GifViewUtils for this shadow (robolectric.properties, "shadows"):
// a GifImageView given an image resource shows it as a plain image, as it does with any resource that isn't a GIF.
package pl.droidsonroids.gif;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class LibPlDroidsonroidsGif {

    /** Not decoded as a GIF: the view falls back to its plain image. */
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        // Unlike the library, even GIF resources give false.
        return false;
    }
}
