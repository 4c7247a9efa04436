/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

public final class RequestData {
}
