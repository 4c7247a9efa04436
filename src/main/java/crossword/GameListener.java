/*
 * Callbacks for a win dialog given a time, a give-up dialog, and leaving a game.
 */
package crossword;

@Deprecated
public interface GameListener {

    void showWinDialog(long time);
    
    void showGiveUpDialog();
    
    void leaveGame();

}
