import java.util.TimerTask;

// Timer task for visual effects
class BlinkTask extends TimerTask {
    BattleCanvas owner;
    int tick;

    public BlinkTask(BattleCanvas owner) {
        this.owner = owner;
        this.tick = 0;
    }

    /**
     * Each run flips firstFrame. While highlights are on, the eighth counted run clears them and
     * resets the counter.
     */
    public void run() {
        owner.firstFrame = !owner.firstFrame;
        if (owner.showHighlights) {
            this.tick++;
            if (this.tick == 8) {
                owner.showHighlights = false;
                owner.highlightIds.removeAllElements();
                this.tick = 0;
            }
        }
        owner.repaint();
        owner.serviceRepaints();
    }
}
