// Stand-in for the phone maker's com.nokia.mid.sound.Sound, which no registry serves.
// The phone's tone player is a device: this plays nothing and only lets the game's code run.
package com.nokia.mid.sound;

public class Sound {
    public static final int FORMAT_TONE = 1;

    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }
}
