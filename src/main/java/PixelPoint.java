// Screen pixel coordinates
class PixelPoint {
    int x;
    int y;

    /**
     * Plain mutable pixel position. Its fields are package-private, unlike GridPoint's public row
     * and col.
     */
    public PixelPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
