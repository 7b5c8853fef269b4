// Row/column pair
class GridPoint {
    /**
     * Both fields are public and mutable, and no bounds are checked here.
     */
    public int row;
    public int col;

    public GridPoint(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
