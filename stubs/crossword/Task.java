/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

/** The ad's listener: run() is called when the ad closes. */
public abstract class Task {
    public abstract void run();
}
