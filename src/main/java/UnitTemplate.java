// Unit template definition
class UnitTemplate {
    public int id;
    public String name;
    public int power;
    public int maxTroops;
    public int troops;
    public int rank;
    public boolean defeated;
    public int side;
    public int index;
    public int type;
    public int actionState;
    public int kind;
    public int supplyCount;

    /**
     * Parameter order differs from field order: index, type, id, actionState and kind come first,
     * and troops comes after side. Callers must follow this signature and not the field list. All
     * values are stored as given, with no checks against maxTroops or any other field.
     */
    public UnitTemplate(int index, int type, int id, int actionState, int kind, String name, int power, int maxTroops, int side, int troops, int rank, boolean defeated, int supplyCount) {
        this.index = index;
        this.type = type;
        this.id = id;
        this.actionState = actionState;
        this.kind = kind;
        this.name = name;
        this.power = power;
        this.maxTroops = maxTroops;
        this.side = side;
        this.troops = troops;
        this.rank = rank;
        this.defeated = defeated;
        this.supplyCount = supplyCount;
    }
}
