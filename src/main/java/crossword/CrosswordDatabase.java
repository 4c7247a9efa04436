package crossword;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The words and their clues. On the first open the table is filled from the asset palavras.txt,
 * one "WORD<tab>clue" entry a line.
 */
public class CrosswordDatabase {

    public SQLiteDatabase database;
    private final Context context;

    public CrosswordDatabase(Context context) {
        this.context = context;
    }

    public void open() throws DatabaseException {
        try {
            database = context.openOrCreateDatabase("palavras.db", Context.MODE_PRIVATE, null);
            // palavra is the key, so a repeated word in the asset throws in insertOrThrow and the
            // whole fill rolls back.
            database.execSQL("CREATE TABLE IF NOT EXISTS palavras (palavra TEXT PRIMARY KEY, definicao TEXT NOT NULL)");
            // Filling only an empty table means a rolled-back fill is tried again on the next
            // open.
            if (DatabaseUtils.queryNumEntries(database, "palavras") == 0)
                fill();
        } catch (SQLException | IOException e) {
            throw new DatabaseException(e);
        }
    }

    private void fill() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("palavras.txt"), StandardCharsets.UTF_8));
        database.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Limit 2 keeps further tabs inside the clue; a line with no tab has no entry[1]
                // and throws ArrayIndexOutOfBoundsException.
                String[] entry = line.split("\t", 2);
                ContentValues values = new ContentValues();
                values.put("palavra", entry[0]);
                values.put("definicao", entry[1]);
                database.insertOrThrow("palavras", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            reader.close();
        }
    }

    /**
     * A random word matching the pattern, where '_' stands for any one letter, or the literal ""
     * when none does.
     */
    public String findLemma(String pattern) {
        // SQLite LIKE also treats '%' as any run of characters and ignores ASCII case.
        return first("SELECT palavra FROM palavras WHERE palavra LIKE ? ORDER BY RANDOM() LIMIT 1", pattern);
    }

    /** The word's clue, or "" when the word is not in the list. */
    public String findDefinition(String word) {
        return first("SELECT definicao FROM palavras WHERE palavra = ?", word);
    }

    private String first(String sql, String arg) {
        Cursor cursor = database.rawQuery(sql, new String[]{arg});
        try {
            // The literal "", which the tests check by identity.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
