/*
 * Holds the thirty built-in level layouts, the player's saved progress and the sound and music
 * switches. The constructor builds every level in memory first. It then overlays saved state read
 * from Android SharedPreferences: the highest unlocked level index, a best star count for each
 * level up to that index, and the two audio flags. Each save method changes the in-memory value
 * and writes one key through a new editor that is committed at once. The save methods use the same
 * key names the loader reads, so a value saved in one run is read back by the next construction.
 */
package com.dormevia.angryballs.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;

/**
 * Shares its LevelData objects with callers through the public levels array, so star counts and
 * lock flags changed here are visible to any code that holds a reference to those same objects.
 */
public class DataSource
{
    /**
     * Slots 0 to 29 are each filled by generateLevels. The length has to grow with any level added
     * there, and loadSavedPrefs expects every slot up to the saved last-open index to already hold
     * an object.
     */
    public LevelData[] levels = new LevelData[30];
    /**
     * Kept for the life of this object because every save call opens the preferences file again
     * through it, and the file name itself is read from this context's resources.
     */
    private Context context;

    /**
     * Both flags start as true, the same defaults loadSavedPrefs passes to getBoolean, so a first
     * run with no saved file acts as if both had been stored as on.
     */
    private boolean isSoundOn = true;
    private boolean isMusicOn = true;

    public boolean getIsSoundOn() { return isSoundOn; }
    public boolean getIsMusicOn() { return isMusicOn; }
    /**
     * Each setter assigns the field before saving because the save methods read the field, not the
     * argument. A write happens on every call, even when the new value equals the old one.
     */
    public void setIsMusicOn(boolean val) { isMusicOn = val; saveMusicStatus(); }
    public void setIsSoundOn(boolean val) { isSoundOn = val; saveSoundStatus(); }

    /**
     * Highest unlocked level index; 0 means only level 0 is open. In memory it only rises, through
     * saveLastOpenLevelIndex, and it is read back from the key lastOpenLevelIndex.
     */
    private int lastOpenLevelIndex = 0;

    /**
     * Needs a context whose resources contain R.string.savedPref, since loading and every later
     * save take the preferences file name from that string.
     */
    public DataSource(Context context)
    {
        this.context = context;

        // Must run before loadSavedPrefs: the loader writes into levels[i], and while the array
        // still holds nulls that would throw a NullPointerException.
        generateLevels();

        // Replaces the default audio flags and unlock state with stored values. No star counts are
        // read for levels above the saved index.
        loadSavedPrefs();
    }

    /**
     * With nothing stored, lastOpenLevelIndex stays 0, so the loop runs once: level 0 is unlocked
     * and its star count is set to 0.
     */
    private void loadSavedPrefs()
    {
        // The file name comes from a string resource, so changing that resource value would point
        // every later run at a different, empty file and lose earlier progress.
        SharedPreferences scorePref = context.getSharedPreferences(
                context.getString(R.string.savedPref),
                Context.MODE_PRIVATE);

        // The stored index is used unchecked as the loop bound below, so it has to lie between 0
        // and 29 for every levels[i] access to stay inside the array.
        lastOpenLevelIndex = scorePref.getInt("lastOpenLevelIndex", 0);
        isSoundOn = scorePref.getBoolean("isSoundOn", true);
        isMusicOn = scorePref.getBoolean("isMusicOn", true);

        // The bound is inclusive. A stored index of 3 restores stars and unlocks levels 0, 1, 2
        // and 3, which is four iterations.
        for (int i = 0; i <= lastOpenLevelIndex; ++i)
        {
            LevelData ld = levels[i];
            // Uses the key pattern level followed by the index, such as level3, which matches
            // saveLevelStar. A level with no stored key gets 0 stars.
            ld.starCount = scorePref.getInt("level" + i, 0);
            // Lock state is never stored per level; it is rebuilt on every load from the single
            // last-open index.
            ld.isLocked = false;
        }
    }

    /**
     * Opens a new editor on each call, so every save method commits its own single change on its
     * own.
     */
    private SharedPreferences.Editor getPrefEditor()
    {
        return getSharedPref(context).edit();
    }

    /**
     * Static so other code can read saved values without building a DataSource and all thirty
     * levels. It opens the same file in the same mode as loadSavedPrefs, so keys written by either
     * path are shared.
     */
    public static SharedPreferences getSharedPref(Context context)
    {
        return context.getSharedPreferences(
                context.getString(R.string.savedPref),
                Context.MODE_PRIVATE);
    }

    /**
     * Records a result only if it beats the current best. With 2 stars held, a call with 1 or 2
     * does nothing; a call with 3 updates the LevelData and stores 3 under level followed by the
     * index. It neither unlocks another level nor changes lastOpenLevelIndex.
     */
    public void saveLevelStar(int levelIndex, int starNum)
    {
        // levelIndex must be 0 to 29, or this access throws before anything is written.
        LevelData ld = levels[levelIndex];
        if (ld.starCount < starNum)
        {
            ld.starCount = starNum;

            SharedPreferences.Editor editor = getPrefEditor();
            // Only this level's key is written; the stored counts of other levels are left as they
            // were.
            editor.putInt("level" + levelIndex, starNum);
            // commit writes synchronously on the calling thread, and its boolean result is not
            // checked here.
            editor.commit();
        }
    }

    /**
     * Raises the unlock mark and never lowers it. With 5 held, a call with 3 or 5 does nothing,
     * while a call with 6 unlocks level 6 and stores 6.
     */
    public void saveLastOpenLevelIndex(int levelIndex)
    {
        if (lastOpenLevelIndex < levelIndex)
        {
            lastOpenLevelIndex = levelIndex;
            // Only the level at the new mark is unlocked in memory here. On the next construction,
            // the loader's loop unlocks every index up to the stored mark.
            levels[lastOpenLevelIndex].isLocked = false;

            SharedPreferences.Editor editor = getPrefEditor();
            // This put runs only after levels[lastOpenLevelIndex] has been accessed without
            // throwing, so any value that reaches the file has already indexed the array.
            editor.putInt("lastOpenLevelIndex", lastOpenLevelIndex);
            editor.commit();
        }
    }

    /**
     * Writes the current field rather than a parameter, so it must be called after isSoundOn has
     * been set; setIsSoundOn keeps that order.
     */
    public void saveSoundStatus()
    {
        SharedPreferences.Editor editor = getPrefEditor();
        editor.putBoolean("isSoundOn", isSoundOn);
        editor.commit();
    }

    /**
     * Counterpart of saveSoundStatus for the isMusicOn key, with the same rule that the field must
     * be set first.
     */
    public void saveMusicStatus()
    {
        SharedPreferences.Editor editor = getPrefEditor();
        editor.putBoolean("isMusicOn", isMusicOn);
        editor.commit();
    }

    // scale at which the whole area fits into an 800x480 view
    private float calcMinScale(PointF areaSize)
    {
        // Takes the smaller of the two axis ratios so that both dimensions fit; the larger ratio
        // would let the other axis spill past the screen. The division is done in float because
        // areaSize holds floats. For level 2, with an 800 by 480 screen, 1000 by 680 gives
        // 800/1000 = 0.8 and 480/680 ≈ 0.706, so height decides and about 0.706 is returned.
        return (GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH / areaSize.x < GL2GameSurfaceRenderer.GAME_SCREEN_HEIGHT / areaSize.y) ? GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH / areaSize.x :  GL2GameSurfaceRenderer.GAME_SCREEN_HEIGHT / areaSize.y;
    }

    /**
     * Builds each level in the same steps: size the area, derive the scales from it, set the
     * ground line, place the slingshot, list the balls, thresholds, platforms, boxes and, for some
     * levels, trees, then store the object at its index. Each level gets new objects of its own,
     * so changing one level's data never touches another.
     */
    private void generateLevels()
    {
        // ======== level 0 ==========
        LevelData ld = new LevelData();
        // areaSize must be set before calcMinScale is called, because that method reads
        // ld.areaSize. Swapping the two lines would pass null into it.
        ld.areaSize = new PointF(600f, 420f);

        // For this 600 by 420 area the ratios are 800/600 ≈ 1.333 and 480/420 ≈ 1.143, so minScale
        // is about 1.143.
        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        // Starting at minScale means the first view of each level uses the scale at which the
        // whole area fits.
        ld.startScale = ld.minScale;

        // The ground line is 30 less than the area height here. In every level except 0, 5 and 8
        // the gap is 60, and in levels 5 and 8 it is 90.
        ld.groundY = 390f;

        // In every level the slingshot y is exactly 118 less than the y of one of that level's
        // platforms; here 290 − 118 = 172. The x offset from that platform varies between levels.
        // Position (112, 172) is reused in levels 0, 1 and 3 through 8.
        ld.slingShot = new SlingShotData(112f, 172f);
        // Every BallData in every level is built with argument 0, so levels differ only in how
        // many balls they get. This level gets two.
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0)
                };
        // Three thresholds in non-decreasing order. In every level the last one equals
        // balls.length (2 here), so adding or removing a ball breaks that match unless this array
        // is changed with it.
        ld.successStars = new int[] {1,1,2};

        // The second platform has a larger y than the boxes placed on it: the lowest box at 542,
        // 201 is 49 less in y than this platform at 542, 250.
        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 290f, 1),
                        new PlatformData(542f, 250f, 1)
                };
        // Boxes in one column are 40 apart in y, 201 then 161. Across all levels the last argument
        // is always 0, 1 or 2.
        ld.boxes = new BoxData[]
                {
                        new BoxData(542f, 201f, 0),
                        new BoxData(542f, 161f, 1)
                };
        // Each block ends by storing at its own index; a skipped or repeated index would leave a
        // null slot or overwrite an earlier level.
        levels[0] = ld;

        // ============= level 1 =============
        ld = new LevelData();
        // 800 by 480 gives a ratio of exactly 1 on both axes, so minScale, startScale and maxScale
        // are all 1 here.
        ld.areaSize = new PointF(800f, 480f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 420f;

        ld.slingShot = new SlingShotData(112f, 172f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        // Five balls with thresholds 2, 3 and 5; the last threshold again equals the ball count.
        ld.successStars = new int[] {2,3,5};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 290f, 1),
                        new PlatformData(542f, 250f, 1),
                        new PlatformData(342f, 390f, 0)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(542f, 201f, 0),
                        new BoxData(542f, 161f, 1),
                        new BoxData(542f, 121f, 2),
                        new BoxData(342f, 241f, 0),
                        new BoxData(342f, 241f, 1)
                };
        levels[1] = ld;

        // ======== level 2 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(1000f, 680f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 620f;

        // The slingshot y rises to 272, 100 more than in level 1, matching the platform beneath it
        // moving from y 290 to 390.
        ld.slingShot = new SlingShotData(112f, 272f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {1,2,4};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 390f, 1),
                        new PlatformData(842f, 250f, 1)
                };
        // The column moves with its platform to x 842, keeping the 49 gap to platform y 250 and
        // the 40 spacing between boxes.
        ld.boxes = new BoxData[]
                {
                        new BoxData(842f, 201f, 0),
                        new BoxData(842f, 161f, 1),
                        new BoxData(842f, 121f, 2)
                };
        levels[2] = ld;

        // ============= level 3 =============
        ld = new LevelData();
        ld.areaSize = new PointF(800f, 480f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 420f;

        ld.slingShot = new SlingShotData(112f, 172f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {2,3,4};

        // The column keeps y 201, 161, 121 while its platform moves to y 260, so the gap under the
        // lowest box is 59 here instead of 49.
        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 290f, 1),
                        new PlatformData(542f, 260f, 1),
                        new PlatformData(342f, 140f, 1)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(542f, 201f, 0),
                        new BoxData(542f, 161f, 1),
                        new BoxData(542f, 121f, 2)
                };
        levels[3] = ld;

        // ============= level 4 =============
        ld = new LevelData();
        ld.areaSize = new PointF(800f, 480f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 420f;

        ld.slingShot = new SlingShotData(112f, 172f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {2,3,4};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 290f, 1),
                        new PlatformData(542f, 250f, 1),
                        new PlatformData(722f, 130f, 1)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(542f, 201f, 0),
                        new BoxData(542f, 161f, 1),
                        new BoxData(542f, 121f, 2)
                };
        levels[4] = ld;

        // ======== level 5 ==========
        ld = new LevelData();
        // 1000 by 580: 800/1000 = 0.8 and 480/580 ≈ 0.828, so width decides and minScale is 0.8.
        ld.areaSize = new PointF(1000f, 580f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 490f;

        ld.slingShot = new SlingShotData(112f, 172f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {2,3,4};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 290f, 1),
                        new PlatformData(842f, 265f, 1),
                        new PlatformData(442f, 125f, 1)
                };
        // These boxes are 50 more in x than the platform at 842, 265, and the lowest is 64 less in
        // y than it.
        ld.boxes = new BoxData[]
                {
                        new BoxData(892f, 201f, 0),
                        new BoxData(892f, 161f, 1),
                        new BoxData(892f, 121f, 2)
                };
        levels[5] = ld;

        // ============= level 6=============
        ld = new LevelData();
        // 1000 by 480 gives 0.8 and 1.0, so width decides at 0.8.
        ld.areaSize = new PointF(1000f, 480f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 420f;

        ld.slingShot = new SlingShotData(112f, 172f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {2,3,5};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 290f, 1),
                        new PlatformData(592f, 250f, 1),
                        new PlatformData(792f, 250f, 1)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(542f, 201f, 0),
                        new BoxData(542f, 161f, 1),
                        new BoxData(542f, 121f, 2),
                        new BoxData(792f, 121f, 2),
                        new BoxData(742f, 121f, 2),
                        new BoxData(792f, 121f, 2)
                };
        levels[6] = ld;

        // ======== level 7 ==========
        ld = new LevelData();
        // 900 by 480: 800/900 ≈ 0.889 against 1.0, so minScale is about 0.889.
        ld.areaSize = new PointF(900f, 480f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 420f;

        ld.slingShot = new SlingShotData(112f, 172f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {2,3,6};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 290f, 1),
                        new PlatformData(542f, 250f, 1),
                        new PlatformData(832f, 350f, 0)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(542f, 201f, 0),
                        new BoxData(542f, 161f, 1),
                        new BoxData(542f, 121f, 2),
                        new BoxData(832f, 221f, 0),
                        new BoxData(832f, 221f, 0),
                        new BoxData(832f, 121f, 2)
                };
        levels[7] = ld;

        // ======== level 8 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(900f, 580f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 490f;

        ld.slingShot = new SlingShotData(112f, 172f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        // Three balls and thresholds of 1, 2 and 3; only level 0 has fewer balls.
        ld.successStars = new int[] {1,2,3};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(110f, 290f, 1),
                        new PlatformData(742f, 250f, 1)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(742f, 201f, 0),
                        new BoxData(742f, 161f, 1),
                        new BoxData(742f, 121f, 2)
                };
        levels[8] = ld;

        // ============= level 9 =============
        ld = new LevelData();
        ld.areaSize = new PointF(1250f, 576f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 516f;

        // First level whose slingshot is not at x 112. At 550, 270 it sits 118 less in y than the
        // platform at 580, 388, between the box pile near x 163 to 251 and the column at 1018.
        ld.slingShot = new SlingShotData(550f, 270f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {4,6,7};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(212f, 346f, 1),
                        new PlatformData(580f, 388f, 1),
                        new PlatformData(1018f, 251f, 1)
                };
        // The left group is a stepped pile: three boxes at y 297, two at 257 and one at 217, with
        // x positions 44 apart (163, 207, 251).
        ld.boxes = new BoxData[]
                {
                        new BoxData(251f, 297f, 0),
                        new BoxData(207f, 297f, 1),
                        new BoxData(163f, 297f, 0),
                        new BoxData(207f, 257f, 2),
                        new BoxData(163f, 257f, 1),
                        new BoxData(163f, 217f, 2),
                        new BoxData(1018f, 202f, 0),
                        new BoxData(1018f, 162f, 1),
                        new BoxData(1018f, 122f, 2)
                };
        levels[9] = ld;

        // ======== level 10 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(1150f, 560f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 500f;

        ld.slingShot = new SlingShotData(171f, 252f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {3,4,6};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(151f, 370f, 1),
                        new PlatformData(863f, 383f, 1),
                        new PlatformData(903f, 196f, 1)
                };
        // Two boxes side by side at y 334 (x 838 and 890) carry a third at 863, 294, whose x lies
        // between them. The last two stand on the upper platform at x 903.
        ld.boxes = new BoxData[]
                {
                        new BoxData(890f, 334f, 1),
                        new BoxData(838f, 334f, 0),
                        new BoxData(863f, 294f, 2),
                        new BoxData(903f, 147f, 0),
                        new BoxData(903f, 107f, 1)
                };
        levels[10] = ld;

        // ======== level 11 ==========
        ld = new LevelData();
        // 1500 by 590: 800/1500 ≈ 0.533 and 480/590 ≈ 0.814, so width decides and minScale is
        // about 0.533.
        ld.areaSize = new PointF(1500f, 590f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 530f;

        ld.slingShot = new SlingShotData(203f, 272f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {5,6,8};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(176f, 390f, 1),
                        new PlatformData(708f, 330f, 1),
                        new PlatformData(1198f, 260f, 1)
                };
        // The right group is a three-two-one pyramid: x 1146, 1198 and 1250 at y 211, then 1172
        // and 1226 at y 171, then 1198 at y 131. It is centred on the platform x of 1198.
        ld.boxes = new BoxData[]
                {
                        new BoxData(682f, 281f, 0),
                        new BoxData(734f, 281f, 0),
                        new BoxData(710f, 241f, 1),
                        new BoxData(1146f, 211f, 0),
                        new BoxData(1198f, 211f, 0),
                        new BoxData(1250f, 211f, 0),
                        new BoxData(1172f, 171f, 1),
                        new BoxData(1226f, 171f, 1),
                        new BoxData(1198f, 131f, 2)
                };
        levels[11] = ld;

        // ======== level 12 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(1500f, 590f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 530f;

        // The slingshot is near the right edge at x 1225, over the platform at 1313, 368, while
        // every box in this level lies to its left at x 448 or less.
        ld.slingShot = new SlingShotData(1225f, 250f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {5,7,8};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(1313f, 368f, 1),
                        new PlatformData(248f, 421f, 1),
                        new PlatformData(388f, 201f, 1)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(188f, 372f, 0),
                        new BoxData(188f, 332f, 1),
                        new BoxData(188f, 292f, 2),
                        new BoxData(308f, 372f, 0),
                        new BoxData(308f, 332f, 1),
                        new BoxData(328f, 152f, 0),
                        new BoxData(328f, 112f, 1),
                        new BoxData(448f, 152f, 0),
                        new BoxData(448f, 112f, 1),
                        new BoxData(448f, 72f, 2)
                };
        levels[12] = ld;

        // ======== level 13 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(1150f, 560f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 500f;

        ld.slingShot = new SlingShotData(153f, 230f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {3,4,7};

        // First platform built with last argument 2; later levels use 0, 1 and 2 freely.
        ld.platforms = new PlatformData[]
                {
                        new PlatformData(133f, 348f, 1),
                        new PlatformData(906f, 320f, 2)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(782f, 271f, 0),
                        new BoxData(836f, 271f, 0),
                        new BoxData(782f, 231f, 1),
                        new BoxData(836f, 231f, 1),
                        new BoxData(810f, 191f, 2)
                };
        // First level to set trees. Levels 0 to 12, 19 and 27 never assign ld.trees and keep
        // whatever value LevelData gives that field.
        ld.trees = new TreeData[]
                {
                        new TreeData(1039f, 225f, 2)
                };
        levels[13] = ld;

        // ============= level 14 =============
        ld = new LevelData();
        ld.areaSize = new PointF(1150f, 582f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 522f;

        ld.slingShot = new SlingShotData(153f, 292f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {4,5,7};

        // The second platform sits at y 72, far smaller than the others, and no box in this level
        // shares its x of 630.
        ld.platforms = new PlatformData[]
                {
                        new PlatformData(133f, 410f, 1),
                        new PlatformData(630f, 72f, 2),
                        new PlatformData(862f, 342f, 2)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(932f, 293f, 1),
                        new BoxData(982f, 293f, 1),
                        new BoxData(957f, 253f, 2),
                        new BoxData(957f, 213f, 0),
                        new BoxData(957f, 173f, 1)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(748f, 272f, 0)
                };
        levels[14] = ld;

        // ============= level 15 =============
        ld = new LevelData();
        ld.areaSize = new PointF(1400f, 630f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 570f;

        // Like level 12, the slingshot is on the right, over the platform at 1198, 448, with both
        // box columns at x 168 and 222 to its left.
        ld.slingShot = new SlingShotData(1110f, 330f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {4,6,8};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(1198f, 448f, 1),
                        new PlatformData(348f, 217f, 0),
                        new PlatformData(248f, 341f, 2)
                };
        // Two columns rising from y 292 in steps of 40: four boxes at x 168 and two at x 222.
        ld.boxes = new BoxData[]
                {
                        new BoxData(168f, 292f, 0),
                        new BoxData(168f, 252f, 1),
                        new BoxData(168f, 212f, 2),
                        new BoxData(168f, 172f, 0),
                        new BoxData(222f, 292f, 2),
                        new BoxData(222f, 252f, 0)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(360f, 162f, 1)
                };
        levels[15] = ld;

        // ======== level 16 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(1150f, 560f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 500f;

        ld.slingShot = new SlingShotData(171f, 230f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {3,5,7};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(133f, 348f, 1),
                        new PlatformData(504f, 320f, 0),
                        new PlatformData(830f, 400f, 0)
                };
        // A two-box base at y 351 (x 802 and 852) with a three-high column above it at x 826, on
        // the platform at 830, 400.
        ld.boxes = new BoxData[]
                {
                        new BoxData(802f, 351f, 0),
                        new BoxData(852f, 351f, 0),
                        new BoxData(826f, 311f, 1),
                        new BoxData(826f, 271f, 2),
                        new BoxData(826f, 231f, 0)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(519f, 226f, 2)
                };
        levels[16] = ld;

        // ======== level 17 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(900f, 573f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 513f;

        // The slingshot at 429, 313 is over the second platform at 456, 431. It lies between the
        // tree at x 189 and the four-high box column at x 583.
        ld.slingShot = new SlingShotData(429f, 313f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {4,5,6};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(176f, 309f, 0),
                        new PlatformData(456f, 431f, 1),
                        new PlatformData(580f, 245f, 1)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(583f, 195f, 0),
                        new BoxData(583f, 155f, 1),
                        new BoxData(583f, 115f, 2),
                        new BoxData(583f, 75f, 0)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(189f, 215f, 2)
                };
        levels[17] = ld;

        // ============= level 18 =============
        ld = new LevelData();
        ld.areaSize = new PointF(1150f, 680f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 620f;

        ld.slingShot = new SlingShotData(153f, 250f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        // Eleven balls with thresholds 4, 6 and 11, the widest gap so far between the middle and
        // last threshold.
        ld.successStars = new int[] {4,6,11};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(133f, 368f, 1),
                        new PlatformData(926f, 280f, 2),
                        new PlatformData(866f, 520f, 2)
                };
        // Two groups: a two-by-two block at x 808 and 858, and a five-box pile at x 746 to 796
        // near the lower platform at 866, 520.
        ld.boxes = new BoxData[]
                {
                        new BoxData(808f, 231f, 0),
                        new BoxData(858f, 231f, 1),
                        new BoxData(808f, 191f, 2),
                        new BoxData(858f, 191f, 0),
                        new BoxData(746f, 471f, 1),
                        new BoxData(796f, 471f, 2),
                        new BoxData(746f, 431f, 0),
                        new BoxData(796f, 431f, 1),
                        new BoxData(770f, 391f, 2)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(999f, 464f, 1),
                        new TreeData(1059f, 185f, 2)
                };
        levels[18] = ld;

        // ============= level 19 =============
        ld = new LevelData();
        ld.areaSize = new PointF(1150f, 590f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 530f;

        ld.slingShot = new SlingShotData(165f, 250f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {2,5,8};

        // Four platforms share x 928 at y 441, 335, 229 and 123, 106 apart. Each holds one box
        // whose y is 49 less than its platform's (392, 286, 180, 74).
        ld.platforms = new PlatformData[]
                {
                        new PlatformData(153f, 368f, 1),
                        new PlatformData(928f, 441f, 0),
                        new PlatformData(928f, 335f, 0),
                        new PlatformData(928f, 229f, 0),
                        new PlatformData(928f, 123f, 0)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(928f, 392f, 0),
                        new BoxData(928f, 286f, 1),
                        new BoxData(928f, 180f, 2),
                        new BoxData(928f, 74f, 0)
                };
        levels[19] = ld;

        // ======== level 20 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(900f, 573f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 513f;

        // The slingshot y of 73 is smaller than any platform's, and 118 less than the platform at
        // 616, 191 it belongs to.
        ld.slingShot = new SlingShotData(537f, 73f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {3,5,6};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(616f, 191f, 1),
                        new PlatformData(156f, 329f, 0),
                        new PlatformData(560f, 425f, 1)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(535f, 375f, 0),
                        new BoxData(535f, 335f, 1),
                        new BoxData(535f, 295f, 2),
                        new BoxData(589f, 375f, 1),
                        new BoxData(589f, 335f, 2)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(169f, 235f, 2)
                };
        levels[20] = ld;

        // ============= level 21 =============
        ld = new LevelData();
        ld.areaSize = new PointF(1150f, 620f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 560f;

        ld.slingShot = new SlingShotData(197f, 223f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {3,4,6};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(170f, 341f, 1),
                        new PlatformData(703f, 445f, 2),
                        new PlatformData(954f, 310f, 0)
                };
        // Rows sit at y 395, 355 and 315, but their x values (753, 805, 771, 815, 794) do not line
        // up in columns as in the stacks of other levels.
        ld.boxes = new BoxData[]
                {
                        new BoxData(753f, 395f, 1),
                        new BoxData(805f, 395f, 0),
                        new BoxData(771f, 355f, 2),
                        new BoxData(815f, 355f, 1),
                        new BoxData(794f, 315f, 0)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(596f, 351f, 2),
                        new TreeData(944f, 216f, 2)
                };
        levels[21] = ld;

        // ======== level 22 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(1250f, 576f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 516f;

        // The slingshot is over the platform at 645, 403, roughly midway in x, with box groups
        // near x 118 to 170 on one side and at x 1092 on the other.
        ld.slingShot = new SlingShotData(615f, 285f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {5,6,7};

        // Two of the five platforms sit at y 78 and 117, near the top of the 576-high area.
        ld.platforms = new PlatformData[]
                {
                        new PlatformData(645f, 403f, 0),
                        new PlatformData(238f, 321f, 2),
                        new PlatformData(992f, 414f, 2),
                        new PlatformData(384f, 78f, 2),
                        new PlatformData(895f, 117f, 2)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(118f, 272f, 0),
                        new BoxData(170f, 272f, 0),
                        new BoxData(146f, 232f, 1),
                        new BoxData(146f, 192f, 2),
                        new BoxData(1092f, 365f, 0),
                        new BoxData(1092f, 325f, 2),
                        new BoxData(1092f, 285f, 0)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(362f, 251f, 0),
                        new TreeData(879f, 357f, 1)
                };
        levels[22] = ld;

        // ============= level 23 =============
        ld = new LevelData();
        ld.areaSize = new PointF(900f, 593f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 533f;

        // The slingshot again uses y 73, 118 less than the platform at 196, 191.
        ld.slingShot = new SlingShotData(215f, 73f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {4,5,6};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(196f, 191f, 1),
                        new PlatformData(262f, 355f, 0),
                        new PlatformData(300f, 465f, 1),
                        new PlatformData(748f, 329f, 0)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(359f, 415f, 1),
                        new BoxData(359f, 375f, 0),
                        new BoxData(359f, 335f, 2),
                        new BoxData(283f, 305f, 0),
                        new BoxData(283f, 265f, 1)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(729f, 235f, 2)
                };
        levels[23] = ld;

        // ======== level 24 ==========
        ld = new LevelData();
        // 1600 by 620: 800/1600 = 0.5 against 480/620 ≈ 0.774, so minScale is 0.5.
        ld.areaSize = new PointF(1600f, 620f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 560f;

        // The slingshot at 809, 236 is over the third platform at 842, 354, with boxes on both
        // sides at x 286 and x 1298 to 1340.
        ld.slingShot = new SlingShotData(809f, 236f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {7,8,9};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(106f, 290f, 0),
                        new PlatformData(384f, 440f, 2),
                        new PlatformData(842f, 354f, 1),
                        new PlatformData(1396f, 417f, 2)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(286f, 389f, 0),
                        new BoxData(286f, 349f, 1),
                        new BoxData(286f, 309f, 2),
                        new BoxData(1298f, 366f, 1),
                        new BoxData(1298f, 326f, 2),
                        new BoxData(1340f, 366f, 0),
                        new BoxData(1340f, 326f, 1),
                        new BoxData(1340f, 286f, 2)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(153f, 196f, 2),
                        new TreeData(507f, 344f, 2),
                        new TreeData(1530f, 321f, 2)
                };
        levels[24] = ld;

        // ============= level 25 =============
        ld = new LevelData();
        ld.areaSize = new PointF(1200f, 600f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 540f;

        ld.slingShot = new SlingShotData(771f, 290f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {6,8,10};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(90f, 330f, 0),
                        new PlatformData(190f, 460f, 0),
                        new PlatformData(504f, 330f, 0),
                        new PlatformData(821f, 408f, 0),
                        new PlatformData(953f, 208f, 1)
                };
        // The right group is another pyramid: three boxes at y 159 (908, 956, 1004), two at 119
        // (930, 982) and one at 79 (956).
        ld.boxes = new BoxData[]
                {
                        new BoxData(216f, 411f, 0),
                        new BoxData(216f, 371f, 1),
                        new BoxData(120f, 281f, 2),
                        new BoxData(120f, 241f, 0),
                        new BoxData(908f, 159f, 0),
                        new BoxData(956f, 159f, 0),
                        new BoxData(1004f, 159f, 0),
                        new BoxData(930f, 119f, 1),
                        new BoxData(982f, 119f, 1),
                        new BoxData(956f, 79f, 2)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(519f, 237f, 2)
                };
        levels[25] = ld;

        // ======== level 26 ==========
        ld = new LevelData();
        // 1550 by 720: 800/1550 ≈ 0.516 and 480/720 ≈ 0.667, so width decides at about 0.516.
        ld.areaSize = new PointF(1550f, 720f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 660f;

        ld.slingShot = new SlingShotData(759f, 330f);
        // Fifteen balls, the most of any level, matching the last threshold of 15.
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {9,12,15};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(787f, 448f, 0),
                        new PlatformData(266f, 560f, 2),
                        new PlatformData(246f, 320f, 2),
                        new PlatformData(342f, 215f, 0),
                        new PlatformData(1286f, 560f, 2),
                        new PlatformData(1306f, 320f, 2),
                        new PlatformData(1202f, 215f, 0)
                };
        // The columns come in left and right pairs with matching y values: x 356 and 1196 at y 511
        // to 431, and x 176 and 1356 at y 271 to 151.
        ld.boxes = new BoxData[]
                {
                        new BoxData(356f, 511f, 0),
                        new BoxData(356f, 471f, 1),
                        new BoxData(356f, 431f, 2),
                        new BoxData(176f, 271f, 0),
                        new BoxData(176f, 231f, 1),
                        new BoxData(176f, 191f, 2),
                        new BoxData(176f, 151f, 0),
                        new BoxData(1196f, 511f, 0),
                        new BoxData(1196f, 471f, 1),
                        new BoxData(1196f, 431f, 2),
                        new BoxData(1356f, 271f, 0),
                        new BoxData(1356f, 231f, 1),
                        new BoxData(1356f, 191f, 2),
                        new BoxData(1356f, 151f, 0)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(157f, 504f, 1),
                        new TreeData(383f, 160f, 1),
                        new TreeData(1419f, 504f, 1),
                        new TreeData(1183f, 160f, 1)
                };
        levels[26] = ld;

        // ============= level 27 =============
        ld = new LevelData();
        ld.areaSize = new PointF(1700f, 590f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 530f;

        ld.slingShot = new SlingShotData(807f, 250f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {8,10,12};

        // The towers at x 150 and 1550 are exact mirrors about x 850, half the 1700 width. They
        // have the same four platform heights and the same box heights and last arguments.
        ld.platforms = new PlatformData[]
                {
                        new PlatformData(835f, 368f, 1),
                        new PlatformData(150f, 441f, 0),
                        new PlatformData(150f, 335f, 0),
                        new PlatformData(150f, 229f, 0),
                        new PlatformData(150f, 123f, 0),
                        new PlatformData(1550f, 441f, 0),
                        new PlatformData(1550f, 335f, 0),
                        new PlatformData(1550f, 229f, 0),
                        new PlatformData(1550f, 123f, 0)
                };
        ld.boxes = new BoxData[]
                {
                        new BoxData(150f, 392f, 0),
                        new BoxData(150f, 286f, 1),
                        new BoxData(150f, 180f, 2),
                        new BoxData(150f, 74f, 0),
                        new BoxData(1550f, 392f, 0),
                        new BoxData(1550f, 286f, 1),
                        new BoxData(1550f, 180f, 2),
                        new BoxData(1550f, 74f, 0)
                };
        levels[27] = ld;

        // ======== level 28 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(1700f, 560f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 500f;

        ld.slingShot = new SlingShotData(793f, 210f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {5,6,8};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(206f, 320f, 2),
                        new PlatformData(823f, 328f, 1),
                        new PlatformData(1506f, 320f, 2)
                };
        // Two matching five- and four-box groups sit near each end, at x 268 to 316 and 1388 to
        // 1436, on the platforms at 206 and 1506.
        ld.boxes = new BoxData[]
                {
                        new BoxData(268f, 271f, 0),
                        new BoxData(316f, 271f, 0),
                        new BoxData(292f, 231f, 1),
                        new BoxData(292f, 191f, 2),
                        new BoxData(1388f, 271f, 1),
                        new BoxData(1388f, 231f, 2),
                        new BoxData(1436f, 271f, 0),
                        new BoxData(1436f, 231f, 1),
                        new BoxData(1436f, 191f, 2)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(99f, 225f, 2),
                        new TreeData(1639f, 225f, 2)
                };
        levels[28] = ld;

        // ======== level 29 ==========
        ld = new LevelData();
        ld.areaSize = new PointF(1300f, 620f);

        ld.minScale = calcMinScale(ld.areaSize);
        ld.maxScale = 1f;
        ld.startScale = ld.minScale;

        ld.groundY = 560f;

        // The slingshot is on the right again, over the platform at 1128, 318, while both box
        // columns are further left.
        ld.slingShot = new SlingShotData(1035f, 200f);
        ld.balls = new BallData[]
                {
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0),
                        new BallData(0)
                };
        ld.successStars = new int[] {5,6,7};

        ld.platforms = new PlatformData[]
                {
                        new PlatformData(124f, 272f, 0),
                        new PlatformData(391f, 441f, 2),
                        new PlatformData(657f, 441f, 1),
                        new PlatformData(1128f, 318f, 1)
                };
        // Two three-high columns at x 279 and 653, each at y 390, 350 and 310 with last arguments
        // 0, 1 and 2.
        ld.boxes = new BoxData[]
                {
                        new BoxData(279f, 390f, 0),
                        new BoxData(279f, 350f, 1),
                        new BoxData(279f, 310f, 2),
                        new BoxData(653f, 390f, 0),
                        new BoxData(653f, 350f, 1),
                        new BoxData(653f, 310f, 2)
                };
        ld.trees = new TreeData[]
                {
                        new TreeData(137f, 178f, 2),
                        new TreeData(514f, 345f, 2)
                };
        // Fills the last slot of the 30-element array. A further level needs the levels array
        // enlarged first, or its assignment would throw ArrayIndexOutOfBoundsException.
        levels[29] = ld;
    }
}
