// Stand-in for the voice device library's event listener (the real library can't be had here).
package com.gauss.listener;

public interface IRecorderListener {
    void recorder(String event, String fileName, Object other);
}
