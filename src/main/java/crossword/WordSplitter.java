/*
 * Splits a text into two parts near its middle, with the first part running from the start to just
 * before the first space at or after the middle. Results land in the public parts array, which
 * holds two empty strings until a split succeeds.
 */
package crossword;

public final class WordSplitter {
    public String[] parts;

    public WordSplitter()
    {
        parts = new String[2];
        this.parts[0] = "";
        this.parts[1] = "";
    }

    public final void splitInHalf(String word)
    {
        // Null or empty input leaves parts as it was.
        if (word == null) return;
        if (word.isEmpty()) return;

        // index of the last character before the first space from the middle on
        int index = word.length() / 2 - 1;
        // For "ABCD EF" (length 7) the index starts at 2, the 'D' moves it to 3, and the space
        // stops the loop, giving "ABCD" and " EF"; the second part keeps the space.
        for (int j = word.length() / 2; j < word.length(); j++)
        {
            if (word.charAt(j) == ' ')
                break;
            index = j;
        }

        this.parts = new String[2];
        // With no space after the middle the index reaches the last character, so the whole word
        // goes to the first part.
        if (index + 1 < word.length())
        {
            this.parts[0] = word.substring(0, index + 1);
            this.parts[1] = word.substring(index + 1, word.length());
        }
        else
        {
            this.parts[0] = word;
            this.parts[1] = "";
        }
    }
}
