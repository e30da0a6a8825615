/*
 * Plays the shape puzzle through clicks on the shared game: placing every piece, the snapping
 * rules, and the layouts that Try Again and New Puzzle build. Each test starts a new shape game. A
 * piece is picked up by clicking its position, and a second click drops it centred on the cursor.
 * AfterEach quits through the Success menu whenever a test ended in a win, which sends the game
 * back to the main menu.
 */
package learning.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import learning.gui.GUI;
import learning.puzzle.InfoShape;
import learning.puzzleobject.PuzzleObjectShape;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;

class TangramTest {
    private TestGame game;

    @BeforeEach
    void startTangram() throws Exception {
        game = TestGame.get();
        game.newGame("btnShape");
    }

    @AfterEach
    void quit() throws Exception {
        if (GUI.get().isSucceeded()) {
            game.click(GUI.get().getSuccessMenu().getButton("btnQuit"));
        }
    }

    private Object puzzle() {
        return GameStateInGame.get().currentPuzzle_;
    }

    private List<PuzzleObjectShape> pieces() {
        // A copy, so the order taken stays fixed even if the puzzle's own list changes.
        return new ArrayList<PuzzleObjectShape>(TestGame.<List<PuzzleObjectShape>>field(puzzle(), "shapeList_"));
    }

    private void pickUp(PuzzleObjectShape piece) throws Exception {
        game.click(piece.getPosition().x, piece.getPosition().y);
        // A check that the click selected this piece and not one drawn over it.
        assertSame(piece, TestGame.field(puzzle(), "objectSelected_"));
    }

    /** Drops the held piece with its top-left corner at the target, moved by dx and dy. */
    private void drop(PuzzleObjectShape piece, InfoShape target, float dx, float dy) throws Exception {
        Rectangle box = piece.getBoundingBox();
        // The dropped piece is centred on the click, so the click goes half the box past the
        // target. Example: a 100 by 60 box and a target at (200, 150) give a click at (250, 180),
        // which puts the top-left corner at the target.
        game.click(target.getTargetPosition().x + box.getWidth() / 2 + dx, target.getTargetPosition().y + box.getHeight() / 2 + dy);
    }

    private void placeOnItsTarget(PuzzleObjectShape piece) throws Exception {
        pickUp(piece);
        drop(piece, piece.getShapeInfo(), 0, 0);
    }

    private void finish(String button) throws Exception {
        // A Semicolon press ends the puzzle as won, as the Success menu clicked after the fade
        // shows.
        game.key(Input.KEY_SEMICOLON, ';');
        game.frames(31);
        game.click(GUI.get().getSuccessMenu().getButton(button));
    }

    /**
     * Holds each piece's position followed by its target, so equal lists mean the same layout.
     */
    private List<Vector2f> placesAndTargets() {
        List<Vector2f> places = new ArrayList<Vector2f>();
        for (PuzzleObjectShape piece : pieces()) {
            places.add(piece.getPosition());
            places.add(piece.getShapeInfo().getTargetPosition());
        }
        return places;
    }

    @Test
    void placingEveryPieceOnItsTargetFinishesThePuzzle() throws Exception {
        List<PuzzleObjectShape> pieces = pieces();
        // the last piece is drawn on top, so it is picked up first
        for (int i = pieces.size() - 1; i >= 0; i--) {
            PuzzleObjectShape piece = pieces.get(i);
            placeOnItsTarget(piece);
            assertTrue(piece.isInCorrectPlace());
        }
        // The 31 frames of 50 ms each cover the 1.5 s fade.
        game.frames(31);

        assertTrue(GUI.get().isSucceeded());
        assertTrue(GUI.get().getSuccessMenu().isVisible());
    }

    @Test
    void aPieceSnapsNearItsOwnTargetOrASameShapedPiecesTargetAndNowhereElse() throws Exception {
        List<PuzzleObjectShape> pieces = pieces();
        PuzzleObjectShape piece = null;
        for (PuzzleObjectShape candidate : pieces) {
            // Keeps the last piece in the list that has a same-shaped partner.
            if (!candidate.getShapeInfo().getSameShapes().isEmpty()) piece = candidate;
        }
        // a piece drawn above may cover it, so first each such piece goes on its own target
        for (int i = pieces.size() - 1; pieces.get(i) != piece; i--) {
            placeOnItsTarget(pieces.get(i));
        }
        InfoShape own = piece.getShapeInfo();
        InfoShape other = own.getSameShapes().get(0);

        pickUp(piece);
        // At 20 px from its own target the piece does not snap and stays where it was dropped.
        drop(piece, own, 20, 0);
        assertFalse(piece.isInCorrectPlace());
        assertEquals(own.getTargetPosition().x + 20, piece.getBoundingBox().getX());

        pickUp(piece);
        // An offset of 8 px from the same-shaped piece's target is too far for a snap.
        drop(piece, other, 8, 0);
        assertFalse(piece.isInCorrectPlace());

        pickUp(piece);
        // At (4, -3) from that target, the piece snaps exactly onto it.
        drop(piece, other, 4, -3);
        assertTrue(piece.isInCorrectPlace());
        assertEquals(other.getTargetPosition().x, piece.getBoundingBox().getX());
        assertEquals(other.getTargetPosition().y, piece.getBoundingBox().getY());

        pickUp(piece);
        // An offset of (8, 8) from its own target still snaps.
        drop(piece, own, 8, 8);
        assertTrue(piece.isInCorrectPlace());
        assertEquals(own.getTargetPosition().x, piece.getBoundingBox().getX());
    }

    @Test
    void tryAgainRebuildsThePuzzleJustPlayedAndNewPuzzleAnotherWithTargetsOnItsBackdrop() throws Exception {
        int puzzleID = TestGame.field(puzzle(), "lastPuzzleID_");
        List<Vector2f> placesAndTargets = placesAndTargets();

        // Try Again must rebuild the same puzzle with the same places and targets.
        finish("btnTryAgain");
        assertEquals(puzzleID, (int) TestGame.field(puzzle(), "lastPuzzleID_"));
        assertEquals(placesAndTargets, placesAndTargets());

        // New Puzzle until a build's first draw was the puzzle just played and had to draw again
        boolean redrawn = false;
        for (int i = 0; i < 50 && !redrawn; i++) {
            finish("btnNewPuzzle");
            int next = TestGame.field(puzzle(), "lastPuzzleID_");
            assertNotEquals(puzzleID, next);
            // Recomputes a build's first draw from its seed, since RNG.reset reseeds a
            // java.util.Random. When that draw equals the puzzle just played yet lastPuzzleID_
            // differs, the build had to draw again. The loop gives this up to 50 tries.
            redrawn = new Random(TestGame.<Long>field(puzzle(), "seed_")).nextInt(GameSettings.SHAPE_PUZZLE_COUNT) == puzzleID;
            puzzleID = next;
        }
        assertTrue(redrawn);
        placesAndTargets = placesAndTargets();
        finish("btnTryAgain");
        // Try Again also replays a build that needed a second draw.
        assertEquals(puzzleID, (int) TestGame.field(puzzle(), "lastPuzzleID_"));
        assertEquals(placesAndTargets, placesAndTargets());

        // Every target, together with its piece's size, must lie inside the backdrop's bounding
        // box.
        Rectangle backdrop = TestGame.<PuzzleObjectShape>field(puzzle(), "shapeTemplate_").getBoundingBox();
        for (PuzzleObjectShape piece : pieces()) {
            Vector2f target = piece.getShapeInfo().getTargetPosition();
            assertTrue(target.x >= backdrop.getX() && target.y >= backdrop.getY());
            assertTrue(target.x + piece.getBoundingBox().getWidth() <= backdrop.getMaxX());
            assertTrue(target.y + piece.getBoundingBox().getHeight() <= backdrop.getMaxY());
        }
    }
}
