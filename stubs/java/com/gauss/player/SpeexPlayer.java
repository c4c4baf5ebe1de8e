// Stand-in for the voice device library's player; reads the file at playback pace (the real library can't be had here).
package com.gauss.player;

import android.util.Log;

import com.gauss.RecorderListenerRegister;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SpeexPlayer {
    private final String fileName;
    private volatile boolean stopped;

    public SpeexPlayer(String fileName) {
        this.fileName = fileName;
    }

    public void startPlay() {
        stopped = false;
        new Thread(this::play, "SpeexPlayer").start();
    }

    public void stop() {
        stopped = true;
    }

    private void play() {
        FileInputStream in;
        try {
            in = new FileInputStream(new File(fileName));
        } catch (IOException | RuntimeException e) {
            RecorderListenerRegister.fire("playError", fileName, null);
            return;
        }
        RecorderListenerRegister.fire("playStart", fileName, null);
        try (FileInputStream stream = in) {
            byte[] chunk = new byte[160];
            while (!stopped && stream.read(chunk) != -1) {
                Thread.sleep(20);
            }
        } catch (IOException e) {
            Log.w("SpeexPlayer", "read failed " + fileName, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        RecorderListenerRegister.fire("playStop", fileName, null);
    }
}
