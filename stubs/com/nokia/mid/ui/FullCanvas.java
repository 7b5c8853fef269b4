// Stand-in for the phone maker's com.nokia.mid.ui.FullCanvas, which no registry serves.
// It holds only what the game uses: a Canvas that fills the whole screen, so the soft keys
// reach keyPressed as -6 and -7.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, addCommand does not throw here.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
