/*
 * Timer callback that marks the menu canvas loaded, then repaints it and waits for the paint to
 * finish.
 */
import java.util.TimerTask;

class RepaintTask extends TimerTask {

    public RepaintTask(MenuCanvas menucanvas) {
        canvas = menucanvas;
    }

    public void run() {
        canvas.loaded = true;
        canvas.repaint();
        canvas.serviceRepaints();
    }

    MenuCanvas canvas;
}
