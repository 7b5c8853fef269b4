// Unit template definition
class UnitTemplate {
    public int attack;
    public String name;
    public int defense;
    public int maxTroops;
    public int moveRange;
    public int supply;
    public boolean flying;
    public int health;
    public int index;
    public int type;
    public int range;
    public int cost;
    public int maxHealth;

    /**
     * Values land by position, not by name: sight fills defense, move fills maxTroops, and range2
     * fills moveRange. Callers must order arguments to match.
     */
    public UnitTemplate(int id, int type, int attack, int range, int cost, String name, int sight, int move, int health, int range2, int supply, boolean flying, int maxHealth) {
        this.index = id;
        this.type = type;
        this.attack = attack;
        this.range = range;
        this.cost = cost;
        this.name = name;
        this.defense = sight;
        this.maxTroops = move;
        this.health = health;
        this.moveRange = range2;
        this.supply = supply;
        this.flying = flying;
        this.maxHealth = maxHealth;
    }
}
