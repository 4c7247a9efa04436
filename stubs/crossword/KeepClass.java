/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

/** Marks a class the ad SDK keeps by name. */
public @interface KeepClass {
}
