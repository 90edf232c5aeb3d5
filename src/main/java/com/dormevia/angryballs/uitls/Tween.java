/*
 * Interpolates a set of float values from start to end over a fixed number of milliseconds, timed
 * from the moment the object is constructed. Callers call update each frame, read the results from
 * positions, and stop once isMotionFinished turns true.
 */
package com.dormevia.angryballs.uitls;

public class Tween {
    private static final String TAG = "Tween";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EASE_IN = 1;
    public static final int TYPE_EASE_OUT = 2;

    private float[] starts;
    private float[] ends;
    public float[] positions;

    private long startTime = System.currentTimeMillis();
    private int duration;
    private int type = TYPE_NORMAL;
    private float progress = 0;
    public boolean isMotionFinished = false;

    /**
     * ends must be at least as long as starts, since positions is sized to starts and both are
     * indexed together.
     */
    public Tween(float[] starts, float[] ends, int duration, int type) {
        this.starts = starts;
        this.ends = ends;
        this.duration = duration;
        this.type = type;

        this.positions = new float[starts.length];
    }

    public void update() {
        long elapsedTime = System.currentTimeMillis() - startTime;
        if(elapsedTime <= duration) {
            switch(type) {
                case TYPE_NORMAL:
                    // Progress is linear: 250 ms into a 1000 ms tween gives 0.25.
                    progress = (elapsedTime/(float)duration)*1.0f;
                    break;
                default:
                    break;
            }
        } else {
            // Past the duration, progress clamps to 1, so every value lands exactly on its end and
            // the finished flag is raised.
            progress = 1f;
            isMotionFinished = true;
        }


        //Update the extent of all the different points
        for(int i = 0; i < starts.length; i++) {
            // Both branches compute start + (end - start) × progress; for start 100, end 0 and
            // progress 0.25 the value is 75.
            if(starts[i] <= ends[i]) {
                positions[i] = starts[i] + ((ends[i]-starts[i])*progress);
            } else {
                positions[i] = starts[i] - ((starts[i]-ends[i])*progress);
            }
        }
    }
}
