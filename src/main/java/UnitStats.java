// Unit stats data structure
class UnitStats {
    public int attack;
    public int defense;
    public int range;
    public int moveRange;
    public int health;
    public int cost;
    public int maxHealth;
    public int sightRange;
    public int supply;

    /**
     * Values are assigned by position. Health, cost and maxHealth come before sightRange and
     * supply, and callers must keep this order.
     */
    public UnitStats(int attack, int defense, int range, int moveRange, int health, int cost, int maxHealth, int sightRange, int supply) {
        this.attack = attack;
        this.defense = defense;
        this.range = range;
        this.moveRange = moveRange;
        this.sightRange = sightRange;
        this.cost = cost;
        this.health = health;
        this.maxHealth = maxHealth;
        this.supply = supply;
    }
}
