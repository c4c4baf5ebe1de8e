// Stand-in for the voice device library's recorder; writes silence (the real library can't be had here).
package com.gauss.recorder;

import android.util.Log;

import com.gauss.RecorderListenerRegister;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpeexRecorder implements Runnable {
    private final String path;
    private volatile boolean recording;
    private volatile boolean cancel;

    public SpeexRecorder(String path) {
        this.path = path;
    }

    public void setRecording(boolean recording, boolean cancel) {
        this.cancel = cancel;
        this.recording = recording;
    }

    @Override
    public void run() {
        File file = new File(path);
        long start = System.currentTimeMillis();
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] silence = new byte[160];
                while (recording) {
                    out.write(silence);
                    Thread.sleep(20);
                }
            }
        } catch (IOException e) {
            Log.w("SpeexRecorder", "cannot write " + path, e);
            RecorderListenerRegister.fire("recorderCancel", "", "permissionError");
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            cancel = true;
        }
        if (cancel) {
            file.delete();
            RecorderListenerRegister.fire("recorderCancel", path, null);
        } else {
            long seconds = Math.max(1, (System.currentTimeMillis() - start) / 1000);
            RecorderListenerRegister.fire("recorderStop", path, Long.valueOf(seconds));
        }
    }
}
