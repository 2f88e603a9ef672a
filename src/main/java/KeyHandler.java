/**
 * Receives the key presses of a PagedListCanvas after its own navigation has run.
 */
public interface KeyHandler
{
    void handleKey(int key);
}
