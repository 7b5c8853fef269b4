import java.util.TimerTask;

class DelayedTask extends TimerTask {
    BattleCanvas owner;
    String message;
    boolean pending;
    int mode;

    public DelayedTask(BattleCanvas owner, String message, int mode) {
        this.owner = owner;
        this.message = message;
        this.pending = true;
        this.mode = mode;
    }

    /**
     * Mode 1 shows the message once, guarded by pending. Mode 2 opens the stage list. Both cancel
     * further runs; other modes do nothing.
     */
    public void run() {
        if (this.mode == 1 && this.pending) {
            this.owner.showMessage(this.message);
            this.pending = false;
            cancel();
        }
        if (this.mode == 2) {
            this.owner.game.showLevelSelect();
            cancel();
        }
    }
}
