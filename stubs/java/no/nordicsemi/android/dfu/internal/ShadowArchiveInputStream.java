// Stand-in for the host's part that Nordic's DFU library (no.nordicsemi.android:dfu) relies on: an Android app
// process runs in "/", and ArchiveInputStream.validateFilename names each ZIP entry by its canonical path less the
// leading "/". On the JVM the working directory is the project's, which would prefix every name so that no entry is
// found; this Robolectric shadow resolves the names in "/" as on Android (src/test/resources/robolectric.properties).
package no.nordicsemi.android.dfu.internal;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ArchiveInputStream.class, isInAndroidSdk = false)
public class ShadowArchiveInputStream {

    @Implementation
    protected String validateFilename(String filename, String intendedDir) throws IOException {
        String canonical = new File("/", filename).getCanonicalPath();
        if (!canonical.startsWith(new File("/", intendedDir).getCanonicalPath())) {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
        return canonical.substring(1);
    }
}
