/*
 * Declares a single start hook that implementers run to begin their work.
 */
package unnamed;

public interface Startable {
    void start();
}
