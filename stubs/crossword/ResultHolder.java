/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

final class ResultHolder {
    final Object lock = new Object();
    Result result;
    Owner owner;

    static final class Owner {
        Queue queue;
    }

    static final class Queue {
        ResultHolder pending;
    }
}
