package crossword;

/**
 * What the player sees of the grid: each cell's answer ('$' for a block) and entered letter
 * (' ' when empty), the cursor, and whether the solution letters are shown.
 */
public final class GridState {

    public int rows;
    public int cols;
    public Cell[][] board;
    /**
     * -1 means no cursor; isOpenCell(-1, -1) is false.
     */
    public int cursorRow = -1;
    public int cursorCol = -1;
    public boolean locked;
    public boolean showLetters;

    public static final class Cell {
        public char answer;
        public char entered = ' ';
    }

    /** A new board from the generated grid, where the zero char is a block. */
    public GridState(int rows, int cols, char[][] grid) {
        this.rows = rows;
        this.cols = cols;
        board = new Cell[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                board[r][c] = new Cell();
                // The zero char becomes '$', so '$' cannot stand for a letter.
                board[r][c].answer = grid[r][c] == 0 ? '$' : grid[r][c];
            }
        }
    }

    /** A restored board: both strings hold one character a cell, row by row. */
    public GridState(int rows, int cols, String letters, String savedState) {
        this.rows = rows;
        this.cols = cols;
        board = new Cell[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                board[r][c] = new Cell();
                // Both strings need rows * cols characters or charAt throws; with 9 columns cell
                // (1, 2) is index 11.
                board[r][c].answer = letters.charAt(r * cols + c);
                board[r][c].entered = savedState.charAt(r * cols + c);
            }
        }
    }

    public boolean isOpenCell(int r, int c) {
        // Bounds are checked first, so coordinates off the grid give false instead of throwing.
        return r >= 0 && c >= 0 && r < rows && c < cols && board[r][c].answer != '$';
    }
}
