package learning.puzzle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import learning.engine.GameSettings;

import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.util.ResourceLoader;

/**
 * The Tangram data, read from content/graphics/shape/<id>/pieces.txt. Line i of that file is
 * piece i: the x and y of its target relative to the backdrop's top-left corner, then the IDs
 * of the pieces of the same shape.
 */
public class InfoPuzzle
{
    /**
     * The singleton class instance
     */
    private static InfoPuzzle instance_ = new InfoPuzzle();
    
    /**
     * For each puzzle, the numbers of each of its pieces as read from its file
     */
    private ArrayList<ArrayList<int[]>> pieces_ = new ArrayList<ArrayList<int[]>>();
    
    private InfoPuzzle() { }
    
    public static InfoPuzzle get()
    {
        return instance_;
    }
    
    /**
     * Reads the data file of every shape puzzle
     */
    public static void loadPuzzleInfo() throws IOException
    {
        instance_.pieces_.clear();
        for(int puzzleID = 0; puzzleID < GameSettings.SHAPE_PUZZLE_COUNT; puzzleID++)
        {
            ArrayList<int[]> pieces = new ArrayList<int[]>();
            try(BufferedReader reader = new BufferedReader(new InputStreamReader(
                    ResourceLoader.getResourceAsStream("content/graphics/shape/" + puzzleID + "/pieces.txt"))))
            {
                String line;
                while((line = reader.readLine()) != null)
                {
                    String[] fields = line.trim().split("\\s+");
                    int[] piece = new int[fields.length];
                    for(int i = 0; i < fields.length; i++)
                        piece[i] = Integer.parseInt(fields[i]);
                    pieces.add(piece);
                }
            }
            instance_.pieces_.add(pieces);
        }
    }
    
    public int getPuzzlePieceCount(int puzzleID)
    {
        return pieces_.get(puzzleID).size();
    }
    
    /**
     * Hands out a fresh InfoShape on each call, since buildPuzzle rewrites the target and the
     * same-shape list of the one it is given.
     */
    public InfoShape getShapeInfo(int puzzleID, int index)
    {
        int[] piece = pieces_.get(puzzleID).get(index);
        InfoShape info = new InfoShape(index, new Vector2f(piece[0], piece[1]));
        for(int i = 2; i < piece.length; i++)
        {
            int[] same = pieces_.get(puzzleID).get(piece[i]);
            info.getSameShapes().add(new InfoShape(piece[i], new Vector2f(same[0], same[1])));
        }
        return info;
    }
}
