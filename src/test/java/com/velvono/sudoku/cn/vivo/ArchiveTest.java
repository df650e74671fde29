/*
 * Checks how TalneRoBridge prepares and opens game archives, on an app already launched by
 * LaunchedApp. A game id with no archive is refused and leaves the current game open. Extraction
 * overwrites the files only when forced. The last opened game is reopened only if it is listed.
 */
package com.velvono.sudoku.cn.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.talnero.bridge.TalneRoBridge;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * The rules of the game archives that opening a game rests on.
 */
public class ArchiveTest extends LaunchedApp {

    @Test
    public void aGameIdWithNoArchiveOpensNothing() {
        // The test expects a null from prepareGame for a missing archive, and openGame then
        // refuses and keeps sudoku, the game the launch opened.
        assertNull(TalneRoBridge.prepareGame(activity, "chess", "1.0.0", false));
        assertFalse(bridge.openGame("chess"));
        assertEquals("sudoku", bridge.currentGameId);
    }

    @Test
    public void forcedExtractionWritesTheArchiveAgain() throws Exception {
        File index = new File(bridge.gameDir, "index.html");
        // The overwrite stands in for a file changed after extraction; the unforced call must keep
        // it and only the forced call may replace it.
        Files.write(index.toPath(), "changed".getBytes());
        TalneRoBridge.prepareGame(activity, "sudoku", "1.0.0", false);
        assertEquals("changed", new String(Files.readAllBytes(index.toPath())));
        TalneRoBridge.prepareGame(activity, "sudoku", "1.0.0", true);
        assertTrue(new String(Files.readAllBytes(index.toPath())).contains("Sudoku"));
    }

    @Test
    public void openLastOrDefaultPicksTheLastOpenedGameOnlyWhenListed() throws Exception {
        assertEquals("sudoku", bridge.readLastOpen());
        bridge.currentGameId = "";
        bridge.saveLastOpen(new JSONObject().put(TalneRoBridge.lastOpenKey, "chess"));
        // chess is listed but has no archive, so nothing opens
        assertFalse(bridge.openLastOrDefault("sudoku", new String[] {"chess"}));
        // With chess not in the list, the default sudoku opens instead; events() runs the posted
        // load so that the WebView's URL can be checked.
        assertTrue(bridge.openLastOrDefault("sudoku", new String[] {"go"}));
        events();
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("/index.html"));
        // Opening the default records it again as the last opened game.
        assertEquals("sudoku", bridge.readLastOpen());
    }
}
