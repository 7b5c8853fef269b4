// Scores of one cell that a computer unit can move to
class UnitStats {
    public int x;
    public int y;
    public int targetId;
    public int attackScore;
    public int totalDamage;
    public int supplyBonus;
    public int attackers;
    public int supplyTargetId;
    public int terrain;

    /**
     * Values are assigned by position. totalDamage, supplyBonus and attackers come before
     * supplyTargetId and terrain, and callers must keep this order.
     */
    public UnitStats(int x, int y, int targetId, int attackScore, int totalDamage, int supplyBonus, int attackers, int supplyTargetId, int terrain) {
        this.x = x;
        this.y = y;
        this.targetId = targetId;
        this.attackScore = attackScore;
        this.supplyTargetId = supplyTargetId;
        this.supplyBonus = supplyBonus;
        this.totalDamage = totalDamage;
        this.attackers = attackers;
        this.terrain = terrain;
    }
}
