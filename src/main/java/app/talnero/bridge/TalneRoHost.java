package app.talnero.bridge;

/**
 * The activity that hosts the game, as the bridge's game calls reach it.
 */
public interface TalneRoHost {
    /**
     * newGame is the page's "newGame" field from gameStateChanged.
     */
    void onGameStateChanged(boolean newGame);

    void showPrivacyPolicy();
}
