/*
 * Pairs an int id with a label text, which toString returns alone.
 */
package crossword;

public final class LabeledId {
   private String text;
   public int id;

   public LabeledId(int id, String text) {
      this.text = text;
      this.id = id;
   }

   @Override
   public final String toString() {
      return this.text;
   }
}
