/*
 * Builds a crossword grid, either restored from a saved letter layout or generated by placing
 * dictionary words, and then runs play on it. Generation runs two fillGrid passes. Each pass takes
 * cells from a CellQueue, tries an across word through each cell with placeAcross and a down word
 * inline, and records in CrossMarks which directions a cell may still take. Candidate slices and
 * placed words are shared in wordCandidates and usedWords across both directions and both passes.
 * During play, findWord sets the bounds of the selected word, and applyTouchAt keeps the cursor
 * inside those bounds after each key.
 */
package crossword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public final class CrosswordBoard {
   public GridState gridState;
   /**
    * Letters of the solution; 0 is an empty cell, which getClueAt and findWord treat as a word
    * break.
    */
   public char[][] grid;
   public WordSplitter clueLines;
   public BoardRenderer renderer;
   public Paint paint;
   public int columns;
   public int rows;
   /**
    * Only the generating constructor creates it, while fillGrid and placeAcross read and write it,
    * so the restoring constructor must not call them.
    */
   private CrossMarks marks;
   /**
    * One queue serves both fillGrid passes, so its random first position is drawn only once, at
    * the start of the first pass.
    */
   private CellQueue cellQueue;
   private CrosswordDatabase clueSource;
   private int minWordLength = 1;
   private int maxWordLength = 7;
   private int gapSize = 2;
   private Context context;
   /**
    * Scratch list that collectAcrossCandidates and the down branch of fillGrid clear and refill;
    * placeAcross or fillGrid then scans it in order.
    */
   private ArrayList<WordCandidate> wordCandidates = new ArrayList<WordCandidate>();
   public boolean wordFound = false;
   /**
    * Inclusive bounds of the word last found by findWord; equal start and end rows make
    * applyTouchAt move the cursor across.
    */
   public int wordStartRow = 0;
   public int wordEndRow = 0;
   public int wordStartCol = 0;
   public int wordEndCol = 0;
   /**
    * Cell of the previous findWord call; a second call on the same cell flips preferDown.
    */
   private int lastRow = -1;
   private int lastCol = -1;
   private boolean preferDown = false;
   /**
    * Words already placed; any lemma found here is rejected, and whether its size is odd or even
    * picks how candidates are ordered.
    */
   private ArrayList<String> usedWords = new ArrayList<String>();
   public String currentWord = "";
   public int reservedRow;
   public int reservedCol;
   public int wordCount;
   public long startTimeMillis;
   /**
    * Play time from earlier sessions, added to this session's time when the puzzle is solved.
    */
   public long timeSpentBeforeMillis = 0L;
   public GameView gameView;

   /**
    * Restores a saved game. The grid comes from letters, one character per cell in row-major
    * order, and the cursor goes to startRow, startCol only if that cell is open; marks stays null
    * here.
    */
   public CrosswordBoard(int dificultad, int rows, int columns, CrosswordDatabase clueSource, Bitmap tecla, Bitmap borrar, Bitmap rendirse, String letters, String savedState, GameView gameView, Context context, int startRow, int startCol, int secondsSpentBefore) {
      this.gameView = gameView;
      this.context = context;
      this.rows = rows;
      this.columns = columns;
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.paint.setDither(true);
      this.paint.setTypeface(Typeface.DEFAULT_BOLD);
      this.clueSource = clueSource;
      this.clueLines = new WordSplitter();
      this.cellQueue = new CellQueue(rows, columns);
      this.grid = new char[rows][columns];

      // '$' in the letter layout stands for an empty cell
      for(int row = 0; row < rows; ++row) {
         for(int col = 0; col < columns; ++col) {
            // Cell index is row * columns + col; with 9 columns, row 2, col 3 reads character 21.
            if(letters.charAt(row * columns + col) != '$') {
               this.grid[row][col] = letters.charAt(row * columns + col);
            } else {
               this.grid[row][col] = 0;
            }
         }
      }

      this.gridState = new GridState(rows, columns, letters, savedState);
      this.renderer = new BoardRenderer(dificultad, tecla, borrar, rendirse, this);
      GridState state = this.gridState;
      state.locked = false;
      boolean opened;
      if(state.isOpenCell(startRow, startCol)) {
         state.cursorRow = startRow;
         state.cursorCol = startCol;
         opened = true;
      } else {
         opened = false;
      }

      if(opened) {
         // Loading the clue also runs findWord, which sets the word bounds and the currentWord
         // that showWord and later key presses use.
         this.clueLines.splitInHalf(this.getClueAt(startRow, startCol));
         this.renderer.showWord(this.currentWord);
      }

      this.startTimeMillis = System.currentTimeMillis();
      // secondsSpentBefore is in seconds; 90 becomes 90000 ms.
      this.timeSpentBeforeMillis = secondsSpentBefore * 1000L;
   }

   /**
    * Generates a new puzzle and builds the game state from the finished grid. The cursor then goes
    * to the first open cell in row-major order.
    */
   public CrosswordBoard(int dificultad, int rows, int columns, CrosswordDatabase clueSource, Bitmap tecla, Bitmap borrar, Bitmap rendirse, GameView gameView, Context context) {
      this.gameView = gameView;
      this.context = context;
      this.rows = rows;
      this.columns = columns;
      this.marks = new CrossMarks(rows, columns);
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.paint.setDither(true);
      this.paint.setTypeface(Typeface.DEFAULT_BOLD);
      this.paint.setTextAlign(Paint.Align.CENTER);
      this.clueSource = clueSource;
      this.clueLines = new WordSplitter();
      this.cellQueue = new CellQueue(rows, columns);
      // The first pass must run first: it allocates grid and takes the queue's random start, and
      // the second pass seeds itself from every letter the first one placed.
      this.fillGrid(true);
      this.fillGrid(false);
      this.gridState = new GridState(rows, columns, this.grid);
      this.renderer = new BoardRenderer(dificultad, tecla, borrar, rendirse, this);
      boolean searching = true;

      // select the first open cell
      for(int row = 0; row < rows && searching; ++row) {
         for(int col = 0; col < columns && searching; ++col) {
            GridState state = this.gridState;
            state.locked = false;
            boolean opened;
            if(state.isOpenCell(row, col)) {
               state.cursorRow = row;
               state.cursorCol = col;
               opened = true;
            } else {
               opened = false;
            }

            if(opened) {
               searching = false;
            } else {
               searching = true;
            }

            if(!searching) {
               this.clueLines.splitInHalf(this.getClueAt(row, col));
               this.renderer.showWord(this.currentWord);
            }
         }
      }

      this.startTimeMillis = System.currentTimeMillis();
   }

   /**
    * Returns "" for an empty cell. Otherwise it looks up the definition of the word through the
    * cell. If that comes back null or empty, the second findWord call on the same cell flips
    * preferDown, so a cell inside both an across and a down word retries with the crossing word,
    * and the bounds and currentWord then describe that word.
    */
   public final String getClueAt(int row, int col) {
      if(this.grid[row][col] == 0) {
         return "";
      } else {
         String clue = this.clueSource.findDefinition(this.findWord(row, col));
         return clue != null && clue.length() != 0 ? clue : this.clueSource.findDefinition(this.findWord(row, col));
      }
   }

   public final void draw(Canvas canvas) {
      this.renderer.draw(canvas);
   }

   /**
    * A touch on an open cell selects it; touching it again switches to the crossing word. A
    * letter key writes at the cursor and moves on within the word, the delete key clears the
    * cursor cell and steps back, the give-up key asks the activity for its dialog.
    */
   public final void applyTouchAt(float x, float y, int width) {
      int height = this.gameView.getHeight();
      GridState state = this.gridState;
      // A non-null result gives the touched row and column; null sends the touch on to the
      // keyboard.
      int[] cell = this.renderer.cellAt(x, y, width, height);
      if(cell != null) {
         state.locked = false;
         if(state.isOpenCell(cell[0], cell[1])) {
            state.cursorRow = cell[0];
            state.cursorCol = cell[1];
            this.clueLines.splitInHalf(this.getClueAt(cell[0], cell[1]));
            this.renderer.showWord(this.currentWord);
         }
         return;
      }

      int key = this.renderer.keyAt(x, y, width, height);
      this.renderer.pressed = key;
      // Indices 0 to letters-1 are letter keys, letters is delete and letters+1 is give up; with
      // 26 keys, 26 deletes and 27 gives up.
      int letters = this.renderer.keys.length();
      if(key == letters + 1) {
         this.gameView.activity.showGiveUpDialog();
         return;
      }

      // A negative key means no key was hit, and keys do nothing while the cursor cell is not
      // open.
      if(key < 0 || !state.isOpenCell(state.cursorRow, state.cursorCol)) {
         return;
      }

      // Delete writes a space and steps back one cell; a letter steps forward one.
      state.board[state.cursorRow][state.cursorCol].entered = key == letters ? ' ' : this.renderer.keys.charAt(key);
      int step = key == letters ? -1 : 1;
      // The cursor moves only inside the bounds from the last findWord, so it stays put at the
      // word's end; for an across word in columns 2 to 5 with the cursor at 5, a letter leaves it
      // at 5.
      if(this.wordStartRow == this.wordEndRow) {
         if(state.cursorCol + step >= this.wordStartCol && state.cursorCol + step <= this.wordEndCol) {
            state.cursorCol += step;
         }
      } else if(state.cursorRow + step >= this.wordStartRow && state.cursorRow + step <= this.wordEndRow) {
         state.cursorRow += step;
      }

      // Only letter keys check for a win, and the reported time adds earlier sessions to this one.
      if(key < letters && this.isSolved()) {
         this.gameView.activity.showWinDialog(System.currentTimeMillis() - this.startTimeMillis + this.timeSpentBeforeMillis);
      }
   }

   // Every open cell holds its answer.
   private boolean isSolved() {
      for(GridState.Cell[] line : this.gridState.board) {
         for(GridState.Cell square : line) {
            // Cells whose answer is '$' are blocks and are skipped; one open cell with a wrong or
            // blank entry makes the result false.
            if(square.answer != '$' && square.entered != square.answer) {
               return false;
            }
         }
      }

      return true;
   }

   // The key is drawn pressed from the touch until its release.
   public final void unEmboss() {
      this.renderer.pressed = -1;
   }

   // Selecting the same cell twice switches between its across and down word.
   private String findWord(int row, int col) {
      if(row == this.lastRow && col == this.lastCol) {
         this.preferDown = !this.preferDown;
      }

      String word = "";
      boolean horizontal = false;
      boolean vertical = false;
      if(col - 1 > 0 && this.grid[row][col - 1] != 0) {
         horizontal = true;
      } else if(col + 1 < this.columns && this.grid[row][col + 1] != 0) {
         horizontal = true;
      }

      if(row - 1 > 0 && this.grid[row - 1][col] != 0) {
         vertical = true;
      } else if(row + 1 < this.rows && this.grid[row + 1][col] != 0) {
         vertical = true;
      }

      int scanCol = col;
      int scanRow = row;
      // Across is taken when a horizontal neighbour was found and either no vertical one was or
      // preferDown is off.
      if(horizontal && (!vertical || !this.preferDown)) {
         this.wordStartRow = row;
         this.wordEndRow = row;

         // Walk back to the first letter of the run, then collect forward until an empty cell or
         // the edge; a row _CAT_ touched at A gives start 1, end 3 and "CAT".
         while(scanCol > 0 && this.grid[row][scanCol - 1] != 0) {
            --scanCol;
         }

         this.wordStartCol = scanCol;

         while(scanCol < this.columns && this.grid[row][scanCol] != 0) {
            word = word + this.grid[row][scanCol];
            this.wordEndCol = scanCol;
            ++scanCol;
         }

         this.wordFound = true;
      } else if(vertical) {
         this.wordStartCol = col;
         this.wordEndCol = col;

         while(scanRow > 0 && this.grid[scanRow - 1][col] != 0) {
            --scanRow;
         }

         this.wordStartRow = scanRow;

         while(scanRow < this.rows && this.grid[scanRow][col] != 0) {
            word = word + this.grid[scanRow][col];
            this.wordEndRow = scanRow;
            ++scanRow;
         }

         this.wordFound = true;
      }

      // Recorded after the lookup so the next call on this same cell switches direction.
      this.lastCol = col;
      this.lastRow = row;
      this.currentWord = word;
      return word;
   }

   // The first pass starts on an empty grid and only uses even rows and columns;
   // the second pass grows words from every letter already placed.
   private void fillGrid(boolean firstPass) {
      if(firstPass) {
         // Only the first pass allocates a fresh grid; the second keeps every letter already
         // placed.
         this.grid = new char[this.rows][this.columns];
      }

      if(!firstPass) {
         CellQueue queue = this.cellQueue;

         // Every lettered cell is queued as a seed for crossing words, then shuffled so growth
         // order is random.
         for(int row = 0; row < queue.rows; ++row) {
            for(int col = 0; col < queue.cols; ++col) {
               if(this.grid[row][col] != 0) {
                  queue.addPosition(row, col);
               }
            }
         }

         Collections.shuffle(queue.queue);
      }

      // In the first pass this is the queue's random even cell; in the second it is the first
      // queued seed.
      GridPosition start = this.cellQueue.nextPosition();
      this.placeAcross(start.row, start.col, firstPass);

      while(!this.cellQueue.queue.isEmpty()) {
         GridPosition position = this.cellQueue.nextPosition();
         // A cell already marked '-' or '+' cannot take another across word, so only unmarked or
         // '|' cells try one.
         char mark = this.marks.marks[position.row][position.col];
         if(mark != '-' && mark != '+') {
            this.placeAcross(position.row, position.col, firstPass);
         }

         // Read again because placeAcross may just have changed this cell's mark.
         mark = this.marks.marks[position.row][position.col];
         if(mark != '|' && mark != '+') {
            int row = position.row;
            int col = position.col;
            String word = "";
            this.wordCandidates.clear();
            // On the first pass odd columns get no candidates; the list stays empty, so no down
            // word is placed.
            if(!firstPass || col % 2 != 1) {
               String pattern = "";
               // Letters of the column, used by isValidCandidate to reject slices that touch a
               // letter at either end.
               char[] line = new char[this.rows];

               for(int r = 0; r < this.rows; ++r) {
                  line[r] = this.grid[r][col];
               }

               // '%' is a cell a new down word may not use, '_' an empty cell
               for(int r = 0; r < this.rows; ++r) {
                  char cellMark = this.marks.marks[r][col];
                  if(cellMark == '|' || cellMark == '+') {
                     pattern = pattern + '%';
                  } else {
                     pattern = pattern + (this.grid[r][col] == 0 ? '_' : this.grid[r][col]);
                  }
               }

               // Every slice starting at or above row and ending at or below it, so each candidate
               // covers the current cell; 9 rows and row 4 give 5 × 5 = 25 slices before
               // filtering.
               for(int first = 0; first <= row; ++first) {
                  for(int last = row; last < this.rows; ++last) {
                     String slice = pattern.substring(first, last + 1);
                     if(isValidCandidate(slice, first, this.rows, line, firstPass)) {
                        this.wordCandidates.add(new WordCandidate(slice, first, last));
                     }
                  }
               }

               // With an odd count of placed words, the shuffled candidates have three-letter ones
               // moved to the front. With an even count they go longest first, so lengths 3, 5, 4
               // become 5, 4, 3.
               if(this.usedWords.size() % 2 != 0) {
                  Collections.shuffle(this.wordCandidates);
                  Collections.sort(this.wordCandidates, new WordLengthComparator());
                  Collections.reverse(this.wordCandidates);
               } else {
                  Collections.sort(this.wordCandidates);
                  Collections.reverse(this.wordCandidates);
               }
            }

            // Placeholder start, only read after a candidate has yielded a word and replaced it.
            int wordStart = -5;

            for(WordCandidate candidate : this.wordCandidates) {
               // The first candidate for which findLemma gives a word not yet used is taken, with
               // its slice start as the word's top row.
               word = this.clueSource.findLemma(candidate.word);
               if(this.usedWords.contains(word)) {
                  word = "";
               }

               if(word != "") {
                  wordStart = candidate.startIndex;
                  break;
               }
            }

            if(word != null && word != "") {
               this.usedWords.add(word);

               // Each letter is written, marked as part of a down word and queued, so later
               // iterations can try an across word through it.
               for(int k = 0; k < word.length(); ++k) {
                  this.grid[wordStart + k][col] = word.charAt(k);
                  this.marks.markVertical(wordStart + k, col);
                  this.cellQueue.addPosition(wordStart + k, col);
               }

               // Side neighbours of the interior letters are marked so no parallel down word runs
               // alongside; the end letters' side neighbours stay unmarked.
               if(col - 1 >= 0) {
                  for(int k = 0; k < word.length(); ++k) {
                     if(k != 0 && k != word.length() - 1) {
                        this.marks.markVertical(wordStart + k, col - 1);
                     }
                  }
               }

               if(col + 1 < this.columns) {
                  for(int k = 0; k < word.length(); ++k) {
                     if(k != 0 && k != word.length() - 1) {
                        this.marks.markVertical(wordStart + k, col + 1);
                     }
                  }
               }

               // The cells just above and below the word become '+', so no word in either
               // direction can extend it.
               if(wordStart - 1 >= 0) {
                  this.marks.marks[wordStart - 1][col] = '+';
               }

               if(word.length() + wordStart < this.rows) {
                  this.marks.marks[wordStart + word.length()][col] = '+';
               }
            }
         }
      }

   }

   /**
    * Writes the first acceptable across candidate through row, col and updates marks and the
    * queue, matching the down placement in fillGrid with rows and columns swapped. Leaves the grid
    * unchanged when no candidate gives an unused word.
    */
   private void placeAcross(int row, int col, boolean firstPass) {
      String word = "";
      this.collectAcrossCandidates(row, col, firstPass);
      int wordStart = -5;

      for(WordCandidate candidate : this.wordCandidates) {
         word = this.clueSource.findLemma(candidate.word);
         if(this.usedWords.contains(word)) {
            word = "";
         }

         if(word != "") {
            wordStart = candidate.startIndex;
            break;
         }
      }

      if(word != null && word != "") {
         this.usedWords.add(word);

         for(int k = 0; k < word.length(); ++k) {
            this.grid[row][wordStart + k] = word.charAt(k);
            this.marks.markHorizontal(row, wordStart + k);
            this.cellQueue.addPosition(row, wordStart + k);
         }

         if(row - 1 >= 0) {
            for(int k = 0; k < word.length(); ++k) {
               if(k != 0 && k != word.length() - 1) {
                  this.marks.markHorizontal(row - 1, wordStart + k);
               }
            }
         }

         if(row + 1 < this.rows) {
            for(int k = 0; k < word.length(); ++k) {
               if(k != 0 && k != word.length() - 1) {
                  this.marks.markHorizontal(row + 1, wordStart + k);
               }
            }
         }

         if(wordStart - 1 >= 0) {
            this.marks.marks[row][wordStart - 1] = '+';
         }

         if(word.length() + wordStart < this.columns) {
            this.marks.marks[row][wordStart + word.length()] = '+';
         }
      }
   }

   /**
    * Fills wordCandidates with every valid slice of the row that covers col, in the order
    * placeAcross tries them; on the first pass odd rows get none.
    */
   private void collectAcrossCandidates(int row, int col, boolean firstPass) {
      this.wordCandidates.clear();
      if(firstPass && row % 2 == 1) {
         return;
      }

      String pattern = "";
      char[] line = new char[this.columns];

      for(int c = 0; c < this.columns; ++c) {
         line[c] = this.grid[row][c];
      }

      // '%' is a cell a new across word may not use, '_' an empty cell
      for(int c = 0; c < this.columns; ++c) {
         char cellMark = this.marks.marks[row][c];
         if(cellMark == '-' || cellMark == '+') {
            pattern = pattern + '%';
         } else {
            pattern = pattern + (this.grid[row][c] == 0 ? '_' : this.grid[row][c]);
         }
      }

      for(int first = 0; first <= col; ++first) {
         for(int last = col; last < this.columns; ++last) {
            String slice = pattern.substring(first, last + 1);
            if(isValidCandidate(slice, first, this.columns, line, firstPass)) {
               this.wordCandidates.add(new WordCandidate(slice, first, last));
            }
         }
      }

      // Same ordering rule as for down words, keyed on how many words are placed so far.
      if(this.usedWords.size() % 2 != 0) {
         Collections.shuffle(this.wordCandidates);
         Collections.sort(this.wordCandidates, new WordLengthComparator());
         Collections.reverse(this.wordCandidates);
         return;
      }

      Collections.sort(this.wordCandidates);
      Collections.reverse(this.wordCandidates);
   }

   // A slice fits when it is 3 to 10 cells long, has no blocked cell and
   // does not touch a letter on either end.
   private static boolean isValidCandidate(String slice, int start, int limit, char[] line, boolean firstPass) {
      // On the first pass a slice must start at an even index, keeping first-pass words on the
      // even lines.
      if(firstPass && start % 2 == 1) {
         return false;
      }

      if(slice.length() < 3) {
         return false;
      }

      if(slice.length() > 10) {
         return false;
      }

      if(slice.length() > limit) {
         return false;
      }

      if(slice.contains("%")) {
         return false;
      }

      if(start > 0 && line[start - 1] != 0) {
         return false;
      }

      // The cell after the slice must be empty unless the slice reaches the end; with 9 columns,
      // start 2 and length 4 checks line[6], while start 5 and length 4 needs no check.
      return slice.length() + start >= limit || line[slice.length() + start] == 0;
   }

   // '|' marks a cell used by or beside a down word, '-' the same for an across word, '+' both.
   final class CrossMarks {
      char[][] marks;

      public CrossMarks(int rows, int columns) {
         this.marks = new char[rows][columns];
      }

      /**
       * A mark only grows: a cell already holding the other direction's mark becomes '+', and '+'
       * never changes back.
       */
      public final void markVertical(int row, int col) {
         if(this.marks[row][col] != '-' && this.marks[row][col] != '+') {
            this.marks[row][col] = '|';
            return;
         }

         this.marks[row][col] = '+';
      }

      public final void markHorizontal(int row, int col) {
         if(this.marks[row][col] != '|' && this.marks[row][col] != '+') {
            this.marks[row][col] = '-';
            return;
         }

         this.marks[row][col] = '+';
      }
   }

   /**
    * Slice of a row or column pattern with its inclusive start and end; the natural order is by
    * length, so sorting then reversing puts the longest first.
    */
   final class WordCandidate implements Comparable<WordCandidate> {
      String word = "";
      int startIndex;
      private int endIndex;

      @Override
      public final int compareTo(WordCandidate candidate) {
         if(candidate == null) {
            return 1;
         }

         return this.word.length() - candidate.word.length();
      }

      public WordCandidate(String word, int startIndex, int endIndex) {
         this.word = word;
         this.startIndex = startIndex;
         this.endIndex = endIndex;
      }
   }

   /**
    * Row and column pair with value equality, which CellQueue relies on to avoid queuing a
    * position twice.
    */
   final class GridPosition {
      public int row;
      public int col;

      public GridPosition(int row, int col) {
         this.row = row;
         this.col = col;
      }

      @Override
      public final boolean equals(Object other) {
         if(other == this) {
            return true;
         }

         if(other != null && other.getClass() == this.getClass()) {
            CrosswordBoard.GridPosition position = (CrosswordBoard.GridPosition)other;
            return this.row == position.row && this.col == position.col;
         }

         return false;
      }

      @Override
      public final int hashCode() {
         // Distinct for any two positions whose columns are below 73.
         return this.row * 73 + this.col;
      }
   }

   final class CellQueue {
      int rows;
      int cols;
      ArrayList<GridPosition> queue;
      private boolean firstCall;
      private Random random;

      public CellQueue(int rows, int cols) {
         this.rows = rows;
         this.cols = cols;
         this.queue = new ArrayList<GridPosition>();
         this.firstCall = true;
         this.random = new Random();
      }

      // The first call picks a random cell with even coordinates.
      public final CrosswordBoard.GridPosition nextPosition() {
         // With 9 rows, a draw of 7 gives row 6; every draw maps to an even index inside the grid.
         if(this.firstCall) {
            this.firstCall = false;
            return new GridPosition(this.random.nextInt(this.rows) / 2 * 2, this.random.nextInt(this.cols) / 2 * 2);
         }

         // After the first call, an empty queue gives null.
         if(this.queue.isEmpty()) {
            return null;
         }

         return this.queue.remove(0);
      }

      public final void addPosition(int row, int col) {
         // Out-of-range and already-queued positions are ignored; each addition reshuffles the
         // queue, so removing index 0 yields a random queued cell.
         if(row < this.rows && col < this.cols) {
            CrosswordBoard.GridPosition position = new GridPosition(row, col);
            if(!this.queue.contains(position)) {
               this.queue.add(position);
               Collections.shuffle(this.queue);
            }
         }

      }
   }

   // Moves three-letter candidates to the back; the reverse after each sort brings them to the
   // front.
   final class WordLengthComparator implements Comparator<WordCandidate> {

      @Override
      public final int compare(WordCandidate firstCandidate, WordCandidate secondCandidate) {
         // Pairs of equal length, and pairs where neither is three letters long, compare equal, so
         // the stable sort keeps their shuffled order.
         if(firstCandidate.word.length() != secondCandidate.word.length()) {
            if(firstCandidate.word.length() == 3) {
               return 1;
            }

            if(secondCandidate.word.length() == 3) {
               return -1;
            }
         }

         return 0;
      }
   }
}
