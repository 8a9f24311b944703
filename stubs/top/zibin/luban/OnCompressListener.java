// Stand-in for Luban (top.zibin.luban) OnCompressListener: the start, result file or error of a compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
