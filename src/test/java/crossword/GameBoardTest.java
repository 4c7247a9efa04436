/*
 * Robolectric tests that put settings into preferences, launch a game activity and wait for its
 * board. They then drive GameView with synthetic touches placed by the same layout math as
 * BoardRenderer. The checks cover grid contents, word selection, the keyboard at each difficulty,
 * typing and deleting, the win dialog and its time, red hint letters found by reading pixels, and
 * the save and restore round trip. NATIVE graphics mode makes rendering produce real pixels, which
 * the colour checks need. The tests share state only through preferences and the activity's
 * GameView.
 */
package crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.daldevio.palavrascruzadas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The game core: board, keyboard, win, help, save and restore, through GameView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameBoardTest {

    static SharedPreferences prefs(String name) {
        // "miPrefer" holds the menu settings and "miGuardado" the saved game, in the application's
        // private preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Activity.MODE_PRIVATE);
    }

    /** Starts a game screen with the intent MainActivity gives it, and waits for its board. */
    static <T extends Activity> ActivityController<T> control(Class<T> type, Intent intent) throws InterruptedException {
        // setup runs create, start and resume. juego can still be null afterwards, so this polls
        // every 10 ms for at most 3000 tries, about 30 s.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        for (int i = 0; i < 3000 && view(controller.get()).juego == null; i++)
            Thread.sleep(10);
        // Runs the pending main-looper tasks, so anything posted during startup is done before the
        // test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static <T extends Activity> T startGame(Class<T> type, Intent intent) throws InterruptedException {
        return control(type, intent).get();
    }

    static <T extends Activity> T startGame(Class<T> type, boolean continuar) throws InterruptedException {
        // continuar false asks for a new game; true asks for the saved one to be restored.
        return startGame(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("continuar", continuar));
    }

    static GameView view(Activity activity) {
        return (GameView) activity.findViewById(R.id.surfaceView1);
    }

    static void touch(GameView view, float x, float y, boolean release) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // With release false the key stays held, which lets a test see the pressed drawing before
        // the ACTION_UP.
        if (release)
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void touchCell(GameView view, int row, int col) {
        CrosswordBoard board = view.juego;
        // Repeats BoardRenderer's cellSize and gridLeft, so the two must stay in step. The touch
        // lands at the cell's centre, away from its borders.
        int cell = Math.min(view.getWidth() / board.columns, view.getHeight() * 7 / 11 / board.rows);
        int left = (view.getWidth() - cell * board.columns) / 2;
        touch(view, left + (col + 0.5f) * cell, (row + 0.5f) * cell, true);
    }

    static void press(GameView view, int key, boolean release) {
        // Uses the renderer's own keyRect, so the key geometry is not repeated here.
        Rect rect = view.juego.renderer.keyRect(key, view.getWidth(), view.getHeight());
        touch(view, rect.exactCenterX(), rect.exactCenterY(), release);
    }

    /** Types the answer of the cursor cell, or another letter when wrong is set. */
    static void typeAnswer(GameView view, boolean wrong) {
        GridState state = view.juego.gridState;
        char answer = state.board[state.cursorRow][state.cursorCol].answer;
        String keys = view.juego.renderer.keys;
        // wrong takes the next key, wrapping at the end. For keys "AGOT" and answer 'T', index 3
        // becomes (3+1)%4 = 0, so 'A' is pressed. The cursor must be on an open cell.
        press(view, wrong ? (keys.indexOf(answer) + 1) % keys.length() : keys.indexOf(answer), true);
    }

    static GameView newGame(int size, int dificultad) throws InterruptedException {
        // Sets a square grid of the given size and the difficulty, then opens GameActivity2 for a
        // new game.
        prefs("miPrefer").edit().putInt("alto", size).putInt("ancho", size).putInt("dificultad", dificultad).commit();
        return view(startGame(GameActivity2.class, false));
    }

    /** The letters of the run through (row, col) in direction (dr, dc). */
    static String run(char[][] grid, int row, int col, int dr, int dc) {
        // Walks back to the first letter of the run, then collects forward until a zero cell or
        // the edge. In row "\0CAT\0", starting at column 2 across gives "CAT". Started on a block,
        // it returns the run that ends just before it.
        while (row - dr >= 0 && col - dc >= 0 && grid[row - dr][col - dc] != 0) {
            row -= dr;
            col -= dc;
        }
        StringBuilder word = new StringBuilder();
        for (; row < grid.length && col < grid[0].length && grid[row][col] != 0; row += dr, col += dc)
            word.append(grid[row][col]);
        return word.toString();
    }

    /** Fills every open cell but the cursor's with its answer. */
    static void fillAllButCursor(GridState state) {
        // Only the cursor cell is left empty, so typing one letter there completes the grid.
        for (int r = 0; r < state.rows; r++)
            for (int c = 0; c < state.cols; c++)
                if (state.isOpenCell(r, c) && (r != state.cursorRow || c != state.cursorCol))
                    state.board[r][c].entered = state.board[r][c].answer;
    }

    static Bitmap render(GameView view) {
        // ARGB_8888 keeps exact colours, so getPixel can match Color.RED. onDraw is called
        // directly on a canvas over this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.onDraw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts only pixels that are exactly red. In BoardRenderer only hint letters are drawn in
     * Color.RED, so any hint glyph yields some.
     */
    static int redPixels(Bitmap bitmap, Rect rect) {
        int count = 0;
        for (int x = rect.left; x < rect.right; x++)
            for (int y = rect.top; y < rect.bottom; y++)
                if (bitmap.getPixel(x, y) == Color.RED)
                    count++;
        return count;
    }

    @Test
    public void newGameHoldsListWordsAcrossAndDown() throws Exception {
        GameView view = newGame(9, 0);
        CrosswordBoard board = view.juego;
        assertEquals(9, board.rows);
        assertEquals(9, board.gridState.cols);
        boolean across = false, down = false;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                String h = run(board.grid, r, c, 0, 1), v = run(board.grid, r, c, 1, 0);
                // An across or down run counts only if it has 3 or more letters and findDefinition
                // finds it, i.e. does not return "".
                across |= h.length() >= 3 && !view.myDb.findDefinition(h).isEmpty();
                down |= v.length() >= 3 && !view.myDb.findDefinition(v).isEmpty();
                // Each zero cell of the generated grid must appear in gridState as the block '$',
                // and every other cell must keep its letter as the answer.
                assertEquals(board.grid[r][c] == 0 ? '$' : board.grid[r][c], board.gridState.board[r][c].answer);
            }
        }
        assertTrue(across && down);
        // the first open cell is selected, with its clue and keys
        assertTrue(board.gridState.isOpenCell(board.gridState.cursorRow, board.gridState.cursorCol));
        // Needs a non-empty first clue line for the word selected at start.
        assertNotEquals("", board.clueLines.parts[0]);
    }

    @Test
    public void touchSelectsCellAndAgainTheCrossingWord() throws Exception {
        GameView view = newGame(9, 0);
        CrosswordBoard board = view.juego;
        CrosswordDatabase db = view.myDb;
        // Rows and columns 1 to 7 keep r + 1 and c + 1 inside the 9×9 grid. The search looks for a
        // cell whose right and lower neighbours are open and whose across and down runs are both
        // list words.
        for (int r = 1; r < 8; r++) {
            for (int c = 1; c < 8; c++) {
                String h = run(board.grid, r, c, 0, 1), v = run(board.grid, r, c, 1, 0);
                if (board.grid[r][c] == 0 || board.grid[r][c + 1] == 0 || board.grid[r + 1][c] == 0
                        || db.findDefinition(h).isEmpty() || db.findDefinition(v).isEmpty())
                    continue;
                touchCell(view, r, c);
                assertEquals(r, board.gridState.cursorRow);
                assertEquals(c, board.gridState.cursorCol);
                String word = board.currentWord;
                // The first touch may pick either of the two crossing words.
                assertTrue(word.equals(h) || word.equals(v));
                WordSplitter clue = new WordSplitter();
                clue.splitInHalf(db.findDefinition(word));
                // Compares the clue as the two halves joined, built by the same WordSplitter on
                // the word's definition.
                assertEquals(clue.parts[0] + clue.parts[1], board.clueLines.parts[0] + board.clueLines.parts[1]);
                touchCell(view, r, c);
                // A second touch on the same cell switches to the other direction.
                assertEquals(word.equals(h) ? v : h, board.currentWord);
                return;
            }
        }
        // Reached only when the generated grid has no such crossing cell.
        throw new AssertionError("no crossing cell");
    }

    @Test
    public void keyboardByDifficulty() throws Exception {
        GameView view = newGame(9, 0);
        String word = view.juego.currentWord;
        // At difficulty 0 the keys must be exactly the word's distinct letters in ascending order.
        String letters = word.chars().distinct().sorted()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        assertEquals(letters, view.juego.renderer.keys);

        BoardRenderer renderer = view.juego.renderer;
        // Changing dificultad and calling showWord again rebuilds the keys without starting a new
        // game.
        renderer.dificultad = 1;
        renderer.showWord(word);
        // Level 1 doubles the count up to a cap of 26, keeps every letter of the word and stays
        // sorted.
        assertEquals(Math.min(2 * letters.length(), 26), renderer.keys.length());
        for (char letter : letters.toCharArray())
            assertTrue(renderer.keys.indexOf(letter) >= 0);
        assertEquals(renderer.keys, renderer.keys.chars().sorted()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());

        renderer.dificultad = 2;
        renderer.showWord(word);
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", renderer.keys);
    }

    @Test
    public void keysWriteMoveDeleteAndGiveUp() throws Exception {
        // Difficulty 2 shows all 26 letters, so typeAnswer always finds the answer among the keys.
        GameView view = newGame(9, 2);
        CrosswordBoard board = view.juego;
        GridState state = board.gridState;
        int row = state.cursorRow, col = state.cursorCol;
        // A word whose start and end share a row runs across; otherwise it runs down.
        boolean across = board.wordStartRow == board.wordEndRow;
        typeAnswer(view, false);
        assertEquals(state.board[row][col].answer, state.board[row][col].entered);
        // A correct letter moves the cursor one cell along the word.
        assertEquals(across ? row : row + 1, state.cursorRow);
        assertEquals(across ? col + 1 : col, state.cursorCol);

        // The delete key's index equals the number of letter keys, and give-up is one after it.
        int delete = board.renderer.keys.length();
        press(view, delete, true);
        press(view, delete, true);
        // Only the end state is checked after the two presses: the first cell is empty again and
        // the cursor is back on it.
        assertEquals(' ', state.board[row][col].entered);
        assertEquals(row, state.cursorRow);
        assertEquals(col, state.cursorCol);

        // a pressed key is drawn darker until it is released
        Rect key = board.renderer.keyRect(0, view.getWidth(), view.getHeight());
        // The point 3 px inside the key corner lies within the 2 px inset, so it samples the key
        // image.
        int idle = render(view).getPixel(key.left + 3, key.top + 3);
        press(view, 0, false);
        // While the key is held, the translucent dark overlay lowers the red channel.
        assertTrue(Color.red(render(view).getPixel(key.left + 3, key.top + 3)) < Color.red(idle));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, key.left + 3, key.top + 3, 0));
        // After ACTION_UP the pixel must be exactly back to the idle colour.
        assertEquals(idle, render(view).getPixel(key.left + 3, key.top + 3));

        press(view, delete + 1, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_rendirse));
    }

    @Test
    public void lastCorrectLetterWins() throws Exception {
        GameView view = newGame(9, 2);
        GridState state = view.juego.gridState;
        int row = state.cursorRow, col = state.cursorCol;
        // Fills every cell but the cursor's, so the next correct letter completes the grid.
        fillAllButCursor(state);
        // Records the latest dialog before typing, so the check can tell whether a wrong letter
        // opened another.
        Dialog progress = ShadowDialog.getLatestDialog();
        // A wrong last letter must not open a new dialog.
        typeAnswer(view, true);
        assertSame(progress, ShadowDialog.getLatestDialog());
        // The wrong letter moved the cursor, so it is put back before the correct letter is typed.
        state.cursorRow = row;
        state.cursorCol = col;
        typeAnswer(view, false);
        TextView time = ShadowDialog.getLatestDialog().findViewById(R.id.txt_tiempo);
        // The game lasted under a second, so the win dialog shows zero time.
        assertEquals("T = 00m:00s", time.getText().toString());
    }

    @Test
    public void helpShowsSolutionInEmptyAndWrongCells() throws Exception {
        GameView view = newGame(9, 2);
        GridState state = view.juego.gridState;
        int row = state.cursorRow, col = state.cursorCol;
        // After a wrong letter at the start cell the cursor moves on. This leaves one wrong cell
        // and one empty cell to check.
        typeAnswer(view, true);
        int cell = Math.min(view.getWidth() / 9, view.getHeight() * 7 / 11 / 9);
        int left = (view.getWidth() - cell * 9) / 2;
        Rect wrong = new Rect(left + col * cell, row * cell, left + (col + 1) * cell, (row + 1) * cell);
        Rect empty = new Rect(left + state.cursorCol * cell, state.cursorRow * cell,
                left + (state.cursorCol + 1) * cell, (state.cursorRow + 1) * cell);
        // No red appears before the solution letters are shown.
        assertEquals(0, redPixels(render(view), wrong) + redPixels(render(view), empty));

        state.showLetters = true;
        Bitmap shown = render(view);
        assertTrue(redPixels(shown, wrong) > 0);
        assertTrue(redPixels(shown, empty) > 0);
        // Once the wrong cell holds its answer, its red hint disappears.
        state.board[row][col].entered = state.board[row][col].answer;
        assertEquals(0, redPixels(render(view), wrong));
    }

    @Test
    public void saveThenRestoreGivesTheSameGame() throws Exception {
        GameView first = newGame(9, 2);
        typeAnswer(first, false);
        CrosswordBoard saved = first.juego;
        // 125000 ms is 2 min 5 s, counted as time from earlier sessions.
        saved.timeSpentBeforeMillis = 125000;
        first.saveGame(first.getContext());
        // saved row by row: cell (r, c) at r * columns + c
        assertEquals(saved.gridState.board[1][2].answer, prefs("miGuardado").getString("solucion", "").charAt(9 + 2));

        GameView second = view(startGame(GameActivity2.class, true));
        CrosswordBoard restored = second.juego;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                assertEquals(saved.gridState.board[r][c].answer, restored.gridState.board[r][c].answer);
                assertEquals(saved.gridState.board[r][c].entered, restored.gridState.board[r][c].entered);
            }
        }
        assertEquals(saved.gridState.cursorRow, restored.gridState.cursorRow);
        assertEquals(saved.gridState.cursorCol, restored.gridState.cursorCol);
        // The restored game keeps difficulty 2 as well.
        assertEquals(2, restored.renderer.dificultad);

        // the time of earlier sessions counts in the win
        fillAllButCursor(restored.gridState);
        typeAnswer(second, false);
        TextView time = ShadowDialog.getLatestDialog().findViewById(R.id.txt_tiempo);
        // 125 s from before plus the near-zero new session shows as 02m:05s.
        assertEquals("T = 02m:05s", time.getText().toString());
    }

    @Test
    public void savedGameThatDoesNotFitGivesNew9x9() throws Exception {
        // "marcadas" holds 8 characters for a 3×3 grid of 9 cells. For this save the test expects
        // a new 9×9 game instead of a restore.
        prefs("miGuardado").edit().putInt("filas", 3).putInt("columnas", 3)
                .putString("solucion", "ABC$$$DEF").putString("marcadas", "ABC$$$DE").commit();
        CrosswordBoard board = view(startGame(GameActivity.class, true)).juego;
        assertEquals(9, board.rows);
        assertEquals(9, board.columns);
    }

    @Test
    public void findLemmaMatchesPatternOrGivesLiteralEmpty() throws Exception {
        GameView view = newGame(9, 0);
        // In the LIKE pattern each '_' matches any single character, so the result has 3 letters
        // with A in the middle.
        String word = view.myDb.findLemma("_A_");
        assertEquals(3, word.length());
        assertEquals('A', word.charAt(1));
        // assertSame checks that the very "" literal is returned when nothing matches.
        assertSame("", view.myDb.findLemma("QXZ_"));
        assertEquals("", view.myDb.findDefinition("QXZW"));
    }

    @Test
    public void wordSplitterCutsAfterTheWordAtTheMiddle() throws Exception {
        WordSplitter splitter = new WordSplitter();
        // The text has 23 characters, and its middle, index 11, lies inside "superior". The cut is
        // expected right after that word, so the second part keeps the leading space.
        splitter.splitInHalf("Parte superior do corpo");
        assertEquals("Parte superior", splitter.parts[0]);
        assertEquals(" do corpo", splitter.parts[1]);
        // A single word gives an empty second part.
        splitter.splitInHalf("Felino");
        assertEquals("Felino", splitter.parts[0]);
        assertEquals("", splitter.parts[1]);
        splitter.splitInHalf("Ave de rapina");
        assertEquals("Ave de", splitter.parts[0]);
        assertEquals(" rapina", splitter.parts[1]);
        // Empty input is expected to leave the parts from the previous call unchanged.
        splitter.splitInHalf("");
        assertEquals("Ave de", splitter.parts[0]);
    }
}
