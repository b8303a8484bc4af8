// Stand-in for Luban's OnCompressListener (top.zibin.luban): not the library; written from this app's calls.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Called on the main thread before the image is read. */
    void onStart();

    /** Called on the main thread with the compressed JPEG file. */
    void onSuccess(File file);

    /** Called on the main thread when the image cannot be read or written. */
    void onError(Throwable e);
}
