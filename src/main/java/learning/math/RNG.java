package learning.math;

import java.util.Random;

/**
 * The game's one seeded random source. Resetting it with a seed replays the same draws, which is
 * how a puzzle is rebuilt from its seed.
 */
public class RNG {
    /**
     * The singleton class instance
     */
    private static RNG instance_ = new RNG();

    /**
     * The generator behind every draw
     */
    private Random random_ = new Random();

    private RNG() { }

    /**
     * Get the singleton class reference
     * @return the instance
     */
    public static RNG get() {
        return instance_;
    }

    /**
     * Restart the draws from a seed
     * @param seed the seed
     */
    public void reset(long seed) {
        random_.setSeed(seed);
    }

    public int nextInt(int bound) {
        return random_.nextInt(bound);
    }

    public double nextDouble() {
        return random_.nextDouble();
    }

    public boolean nextBoolean() {
        return random_.nextBoolean();
    }
}
