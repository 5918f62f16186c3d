// Stand-in for libpl_droidsonroids_gif, the native GIF decoder of android-gif-drawable, which has no build for
// the JVM that hosts the app (Robolectric). A shadow of GifInfoHandle (robolectric.properties, "shadows"): the
// library load is a no-op and no GIF resource opens, so GifImageView shows its image as a plain drawable, as it does
// for any image that is not a GIF (the app's art is placeholder art).
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class LibGifDecoder {

    private static GifIOException notOpened() {
        return GifIOException.fromCode(GifError.OPEN_FAILED.errorCode);
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The handle of a GIF resource (GifImageView.setImageResource): not a GIF this decoder can open. */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw notOpened();
    }
}
