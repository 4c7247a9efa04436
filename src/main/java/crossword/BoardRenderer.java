/*
 * Turns the view's size into one layout, shared by drawing and hit testing. The grid sits at the
 * top, the two clue lines follow, and the keyboard fills what is left. showWord fills keys from
 * the selected word. keyRect, cellSize and gridLeft derive every rectangle from the canvas width
 * and height. cellAt and keyAt map a touch through the same math that draw uses, so a tap always
 * lands on what is drawn there. Drawing reads the board's gridState, word bounds and clueLines,
 * and changes colour, style and text size on the board's shared Paint.
 */
package crossword;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daldevio.palavrascruzadas.R;

import java.util.Random;
import java.util.TreeSet;

/**
 * Draws the board and tells what a touch hits. The layout depends on the view's size only: the
 * grid on top (7/11 of the height at most), the clue in two lines, then the keyboard with the
 * letter keys and a last row holding the delete and give-up keys.
 */
public final class BoardRenderer {

    /**
     * showWord reads this on every call, so a change takes effect at the next showWord only.
     */
    public int dificultad;
    /**
     * The key letters, one per key and sorted. While this is empty, only the delete and give-up
     * keys exist.
     */
    String keys = "";
    /**
     * The index of the key drawn darkened; -1 matches no key.
     */
    int pressed = -1;
    private final Bitmap tecla;
    private final Bitmap borrar;
    private final Bitmap rendirse;
    private final CrosswordBoard board;
    private final String borrarText;
    private final String rendirseText;
    private final Random random = new Random();

    public BoardRenderer(int dificultad, Bitmap tecla, Bitmap borrar, Bitmap rendirse, CrosswordBoard board) {
        this.dificultad = dificultad;
        this.tecla = tecla;
        this.borrar = borrar;
        this.rendirse = rendirse;
        this.board = board;
        // board.gameView must already be set, because the labels are resolved from its context
        // here, once.
        this.borrarText = board.gameView.getContext().getString(R.string.borrar);
        this.rendirseText = board.gameView.getContext().getString(R.string.rendirse);
    }

    /**
     * The letter keys for the selected word: 0 (Fácil) its own letters, 1 (Normal) as many other
     * random letters besides, 2 (Difícil) A to Z; in alphabetical order.
     */
    public void showWord(String word) {
        TreeSet<Character> letters = new TreeSet<Character>();
        for (char letter : word.toCharArray())
            letters.add(letter);
        // For example, "GATO" gives the set {A,G,O,T}, so level 1 wants 8 keys. Random picks that
        // are already present do not grow the set, so the loop below keeps drawing until 4 new
        // letters are in.
        int count = dificultad == 0 ? letters.size() : dificultad == 1 ? Math.min(2 * letters.size(), 26) : 26;
        while (letters.size() < count)
            letters.add((char) ('A' + random.nextInt(26)));
        StringBuilder text = new StringBuilder();
        for (char letter : letters)
            text.append(letter);
        keys = text.toString();
    }

    private int cellSize(int width, int height) {
        // The cell size is the smaller of the width share and the height share. For a 1080×1920
        // view and a 9×9 grid: 1080/9 = 120 and 1920·7/11/9 = 135, so the cell is 120.
        return Math.min(width / board.columns, height * 7 / 11 / board.rows);
    }

    private int gridLeft(int width, int height) {
        // Centres the grid horizontally. With the numbers above, (1080 − 120·9)/2 = 0.
        return (width - cellSize(width, height) * board.columns) / 2;
    }

    private int lineHeight(int height) {
        // Each clue line is 2/33 of the height. Two of them plus the grid's 21/33 use at most
        // 25/33, leaving at least 8/33 for the four key rows.
        return height * 2 / 33;
    }

    /** Key i: a letter key below keys.length(), then the delete key, then the give-up key. */
    Rect keyRect(int i, int width, int height) {
        // For 1080×1920 and a 9×9 grid: top = 1080 + 2·116 = 1312, keyHeight = (1920 − 1312)/4 =
        // 152 and keyWidth = 108. Key 13 then spans 324–432 across and 1464–1616 down.
        int top = cellSize(width, height) * board.rows + 2 * lineHeight(height);
        int keyHeight = (height - top) / 4;
        int keyWidth = width / 10;
        if (i < keys.length())
            return new Rect(i % 10 * keyWidth, top + i / 10 * keyHeight, (i % 10 + 1) * keyWidth, top + (i / 10 + 1) * keyHeight);
        int left = i == keys.length() ? 0 : width / 2;
        // Delete takes the left half of row 3 and give-up takes the right half.
        return new Rect(left, top + 3 * keyHeight, left + width / 2, top + 4 * keyHeight);
    }

    /** The {row, column} of the grid cell under the point, or null. */
    int[] cellAt(float x, float y, int width, int height) {
        int cell = cellSize(width, height);
        // floor, not a plain int cast, so a point just left of or above the grid gives −1 and is
        // rejected, instead of truncating to 0.
        int col = (int) Math.floor((x - gridLeft(width, height)) / cell);
        int row = (int) Math.floor(y / cell);
        if (row < 0 || col < 0 || row >= board.rows || col >= board.columns)
            return null;
        return new int[]{row, col};
    }

    /** The key under the point, or -1. */
    int keyAt(float x, float y, int width, int height) {
        for (int i = 0; i < keys.length() + 2; i++) {
            // Rect.contains excludes the right and bottom edges, so a point on a shared edge
            // matches only one key.
            if (keyRect(i, width, height).contains((int) x, (int) y))
                return i;
        }
        return -1;
    }

    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint paint = board.paint;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawColor(Color.WHITE);

        GridState state = board.gridState;
        int cell = cellSize(width, height);
        int left = gridLeft(width, height);
        for (int r = 0; r < board.rows; r++) {
            for (int c = 0; c < board.columns; c++) {
                Rect rect = new Rect(left + c * cell, r * cell, left + (c + 1) * cell, (r + 1) * cell);
                // A block is filled dark and skipped, so it gets no border and no letter.
                if (!state.isOpenCell(r, c)) {
                    fill(canvas, rect, Color.rgb(0x30, 0x30, 0x30));
                    continue;
                }
                boolean inWord = board.wordFound && r >= board.wordStartRow && r <= board.wordEndRow
                        && c >= board.wordStartCol && c <= board.wordEndCol;
                // The cursor colour wins over the highlight of the selected word.
                if (r == state.cursorRow && c == state.cursorCol)
                    fill(canvas, rect, Color.rgb(0xFF, 0xC0, 0x60));
                else
                    fill(canvas, rect, inWord ? Color.rgb(0xFF, 0xF0, 0xB0) : Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                canvas.drawRect(rect, paint);
                // Style goes back to FILL because fill and text use this same Paint.
                paint.setStyle(Paint.Style.FILL);

                GridState.Cell square = state.board[r][c];
                // With showLetters on, any cell whose entry differs from its answer, including an
                // empty ' ', shows the answer in red. Otherwise the entry is drawn in black.
                if (state.showLetters && square.entered != square.answer)
                    text(canvas, String.valueOf(square.answer), rect, cell * 0.7f, Color.RED);
                else
                    text(canvas, String.valueOf(square.entered), rect, cell * 0.7f, Color.BLACK);
            }
        }

        int line = lineHeight(height);
        int top = cell * board.rows;
        text(canvas, board.clueLines.parts[0], new Rect(0, top, width, top + line), line * 0.7f, Color.BLACK);
        text(canvas, board.clueLines.parts[1], new Rect(0, top + line, width, top + 2 * line), line * 0.7f, Color.BLACK);

        for (int i = 0; i < keys.length() + 2; i++) {
            Rect rect = keyRect(i, width, height);
            // The 2 px inset leaves a gap between neighbouring keys.
            rect.inset(2, 2);
            Bitmap bitmap = i < keys.length() ? tecla : i == keys.length() ? borrar : rendirse;
            String label = i < keys.length() ? String.valueOf(keys.charAt(i)) : i == keys.length() ? borrarText : rendirseText;
            // A null source rectangle scales the whole bitmap into the key.
            canvas.drawBitmap(bitmap, null, rect, paint);
            text(canvas, label, rect, rect.height() * 0.6f, Color.BLACK);
            if (i == pressed)
                fill(canvas, rect, Color.argb(0x70, 0, 0, 0));
        }
    }

    private void fill(Canvas canvas, Rect rect, int color) {
        board.paint.setColor(color);
        canvas.drawRect(rect, board.paint);
    }

    /** Draws the text centred in the rectangle, smaller where it would not fit its width. */
    private void text(Canvas canvas, String text, Rect rect, float size, int color) {
        Paint paint = board.paint;
        paint.setColor(color);
        paint.setTextSize(size);
        float textWidth = paint.measureText(text);
        if (textWidth > rect.width() * 0.95f)
            paint.setTextSize(size * rect.width() * 0.95f / textWidth);
        // ascent is negative, so subtracting half of ascent + descent puts the glyphs' vertical
        // middle on the rect's centre.
        canvas.drawText(text, rect.exactCenterX(), rect.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
