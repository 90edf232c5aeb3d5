/*
 * Level picker that lays out level thumbnails in pages of 15 (5 columns by 3 rows), with pages set
 * one GAME_SCREEN_WIDTH apart on a shared holder. While a finger drags, onTouchEvent moves the
 * holder's x. On release it either snaps to a neighbouring page through changePage or, for a short
 * drag, hit-tests the unlocked thumbs on the current page and the back button. update advances the
 * snap tween, then turns a touched thumb into selectedLevelIndex or a back touch into
 * isBackButtonPressed, and either one disables further input.
 */
package com.dormevia.angryballs.screen;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.Background;
import com.dormevia.angryballs.component.screencomponent.LevelThumb;
import com.dormevia.angryballs.component.screencomponent.NormalButton;
import com.dormevia.angryballs.data.LevelData;
import com.dormevia.angryballs.uitls.Tween;

import java.util.ArrayList;

public class LevelSelectionScreen {

    private static final String TAG = "LevelSelectionScreen";

    /**
     * Rest position of the holder for page 0; page k rests at PAGE_POS.x - k * GAME_SCREEN_WIDTH.
     */
    public static final PointF PAGE_POS = new PointF(80f, 20f);

    public static final int PER_PAGE_THUMB_COUNT = 15;

    private static final int INVALID_POINTER_ID = -1;

    private Background background;

    private NormalButton backButton;

    /**
     * Holds LevelThumb objects in level order, and the list index is the value
     * getSelectedLevelIndex reports.
     */
    private ArrayList levelThumbs = new ArrayList();

    private int pageIndex = 0, pageCount = 0;

    private int selectedLevelIndex = -1;

    /**
     * Static and public, so all instances share one holder offset, which the constructor resets to
     * PAGE_POS. Thumb positions are relative to the holder: draw adds this offset for culling and
     * tap handling subtracts it.
     */
    public static PointF thumbHolderPos = new PointF();

    private Tween thumbHolderTween;

    public boolean isBackButtonPressed = false;

    private boolean enabled = false;

    private float lastTouchX;

    /**
     * Id of the pointer that drives the drag, or INVALID_POINTER_ID when no gesture is active;
     * MOVE and UP do nothing while it is invalid.
     */
    private int mActivePointerId = INVALID_POINTER_ID;

    private GL2GameSurfaceRenderer renderer;

    public LevelSelectionScreen(GL2GameSurfaceRenderer r, LevelData[] ld) {

        renderer = r;
        background = new Background(renderer, Background.TYPE_OTHER_SCREEN, new PointF(0.0f, 0.0f), R.drawable.level_selection_background, 1.0f);

        backButton = new NormalButton(renderer, 2, new PointF(20, 400), R.drawable.back_button);

        thumbHolderPos.x = PAGE_POS.x;
        thumbHolderPos.y = PAGE_POS.y;

        // One number image per level, so ld may hold at most 30 entries or nums[i] goes out of
        // bounds.
        int[] nums = new int[]{R.drawable.level_num_1, R.drawable.level_num_2, R.drawable.level_num_3, R.drawable.level_num_4, R.drawable.level_num_5, R.drawable.level_num_6,
                R.drawable.level_num_7, R.drawable.level_num_8, R.drawable.level_num_9, R.drawable.level_num_10, R.drawable.level_num_11, R.drawable.level_num_12,
                R.drawable.level_num_13, R.drawable.level_num_14, R.drawable.level_num_15, R.drawable.level_num_16, R.drawable.level_num_17, R.drawable.level_num_18,
                R.drawable.level_num_19, R.drawable.level_num_20, R.drawable.level_num_21, R.drawable.level_num_22, R.drawable.level_num_23, R.drawable.level_num_24,
                R.drawable.level_num_25, R.drawable.level_num_26, R.drawable.level_num_27, R.drawable.level_num_28, R.drawable.level_num_29, R.drawable.level_num_30};

        for (int i = 0; i < ld.length; i++) {

            LevelData l = ld[i];

            PointF transPos = new PointF();

            // Integer division picks the page and i % 5 the column. Example: i = 17 gives page 1
            // and column 2, so x = GAME_SCREEN_WIDTH + 260, and (17 % 15) / 5 = 0 gives y = 0. For
            // i = 7, x = 260 and y = 130.
            transPos.x = (float) (Math.floor(i / PER_PAGE_THUMB_COUNT) * GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH + (i % 5 * 130));
            transPos.y = (float) (Math.floor((i % PER_PAGE_THUMB_COUNT) / 5) * 130f);

            levelThumbs.add(new LevelThumb(renderer, transPos, l, nums[i]));

            // A page is counted at the first thumb of each block of 15, so 16 levels give 2 pages
            // and 30 levels also give 2.
            if (i % PER_PAGE_THUMB_COUNT == 0) {
                pageCount++;
            }

        }

        enabled = true;
    }

    public void reloadTexture(GL2GameSurfaceRenderer r) {
        background.loadTexture(r);
        backButton.loadTexture(r);
        LevelThumb.loadStaticTexture(r);
        for (int i = 0; i < levelThumbs.size(); i++) {
            ((LevelThumb) levelThumbs.get(i)).loadTexture(r);
        }
    }

    public int getSelectedLevelIndex() {
        return selectedLevelIndex;
    }

    public void update() {

        isBackButtonPressed = false;

        // While a snap is running, the tween sets the holder's x. It is dropped once finished, so
        // later drags stop being overwritten.
        if (thumbHolderTween != null) {
            thumbHolderTween.update();
            thumbHolderPos.x = thumbHolderTween.positions[0];

            if (thumbHolderTween.isMotionFinished) {
                thumbHolderTween = null;
            }
        }

        // Only thumbs on the current page are checked. Example: with 20 levels on page 1,
        // startingIndex is 15, and since 20 is not greater than 30, endIndex is 19.
        int startingIndex = pageIndex * PER_PAGE_THUMB_COUNT;
        int endIndex;
        if (levelThumbs.size() > startingIndex + PER_PAGE_THUMB_COUNT) {
            endIndex = startingIndex + PER_PAGE_THUMB_COUNT - 1;
        } else {
            endIndex = levelThumbs.size() - 1;
        }

        for (int i = startingIndex; i <= endIndex; i++) {
            // The first unlocked thumb that reports a touch wins, and scanning stops once a level
            // has been chosen.
            if (selectedLevelIndex == -1) {
                LevelThumb lt = (LevelThumb) levelThumbs.get(i);

                if (!lt.getIsLocked()) {
                    if (lt.getIsTouched()) {
                        selectedLevelIndex = i;
                        lt.update();
                        enabled = false;
                    }
                }

            } else {
                break;
            }
        }

        if (backButton.getIsTouched()) {

            isBackButtonPressed = true;
            backButton.update();
            enabled = false;
        }

    }

    public void draw(GL2GameSurfaceRenderer r) {

        background.draw(r);

        for (int i = 0; i < levelThumbs.size(); i++) {
            LevelThumb lt = (LevelThumb) levelThumbs.get(i);

            // Screen x is the holder offset plus the thumb's holder-relative x. The -100 bound
            // still draws thumbs whose left edge is up to 100 units off the left side.
            float drawX = thumbHolderPos.x + lt.getPosition().x;

            // only thumbs near the visible area are drawn
            if (drawX > -100 && drawX < GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH) {
                lt.draw(r);
            }
        }

        backButton.draw(r);

    }

    public void onTouchEvent(MotionEvent e) {

        if (enabled) {
            final int action = e.getAction();

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Touches are converted to game coordinates before use, and so are the
                    // positions in the cases below.
                    final PointF p = renderer.getScaledTouchLocation(e
                            .getX(), e.getY());
                    lastTouchX = p.x;

                    // Remember where we started (for dragging)
                    mActivePointerId = e.getPointerId(0);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    if (mActivePointerId != INVALID_POINTER_ID) {

                        // Find the index of the active pointer and fetch its
                        // position
                        final int pointerIndex = e.findPointerIndex(mActivePointerId);

                        final PointF p = renderer.getScaledTouchLocation(e
                                .getX(pointerIndex), e.getY(pointerIndex));

                        final float dx = p.x - lastTouchX;

                        thumbHolderPos.x += dx;

                        lastTouchX = p.x;

                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {

                    if (mActivePointerId != INVALID_POINTER_ID) {

                        // Find the index of the active pointer and fetch its
                        // position

                        if (!changePage()) {
                            // Reached only for a short drag. changePage has already started a
                            // tween back to this page's rest x, and the release is treated as a
                            // tap.
                            final int pointerIndex = e.findPointerIndex(mActivePointerId);

                            final PointF p = renderer.getScaledTouchLocation(e
                                    .getX(pointerIndex), e.getY(pointerIndex));

                            // The tap point is made relative to the holder to match the thumbs'
                            // positions, while the back button gets the screen point.
                            PointF p2 = new PointF(p.x - thumbHolderPos.x, p.y - thumbHolderPos.y);
                            // dragging has not been invoked.

                            int startingIndex = pageIndex * PER_PAGE_THUMB_COUNT;
                            int endIndex;
                            if (levelThumbs.size() > startingIndex + PER_PAGE_THUMB_COUNT) {
                                endIndex = startingIndex + PER_PAGE_THUMB_COUNT - 1;
                            } else {
                                endIndex = levelThumbs.size() - 1;
                            }

                            for (int i = startingIndex; i <= endIndex; i++) {
                                LevelThumb lt = (LevelThumb) levelThumbs.get(i);

                                if (!lt.getIsLocked()) {
                                    lt.onTouchEvent(p2);
                                }
                            }

                            backButton.onTouchEvent(e.getAction(), p);
                        }
                    }

                    // Cleared on every release, page change included, so the next gesture must
                    // begin with ACTION_DOWN.
                    mActivePointerId = INVALID_POINTER_ID;

                    break;
                }

                case MotionEvent.ACTION_CANCEL: {

                    // A cancelled gesture still snaps the holder to a page, but no tap is handled.
                    changePage();
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {

                    final int pointerIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = e.getPointerId(pointerIndex);

                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

                        // Only indices 0 and 1 are candidates for the hand-over. lastTouchX is
                        // reset to the new pointer's position so the holder does not jump on the
                        // next move.
                        final PointF p = renderer.getScaledTouchLocation(e
                                .getX(newPointerIndex), e.getY(newPointerIndex));
                        lastTouchX = p.x;

                        mActivePointerId = e.getPointerId(newPointerIndex);
                    }
                    break;
                }
            }

        }
    }

    private boolean changePage() {

        boolean changePage = false;

        // The offset is the page's rest x minus the holder's x. Example: on page 0 with the holder
        // dragged to x = 20, 80 - 0 - 20 = 60 > 40, so the next page is chosen if one exists. A
        // drag to x = 130 gives -50 < -40, which chooses the previous page.
        if (PAGE_POS.x - pageIndex * GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH - thumbHolderPos.x > 40) {
            if (pageIndex < pageCount - 1) {
                pageIndex++;
            }
            // True even when the page is already the last or the first, so a long drag never
            // counts as a tap and just snaps back.
            changePage = true;

        } else if (PAGE_POS.x - pageIndex * GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH - thumbHolderPos.x < -40) {
            if (pageIndex > 0) {
                pageIndex--;
            }
            changePage = true;
        }
        // Always started, so every release glides the holder to the chosen page's rest x, and
        // update copies the tween's value into thumbHolderPos.x.
        thumbHolderTween = new Tween(new float[]{thumbHolderPos.x}, new float[]{PAGE_POS.x - pageIndex * GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH}, 100, Tween.TYPE_NORMAL);
        return changePage;
    }

    public void destroy() {
        background.destroy();
        backButton.destroy();

        while (levelThumbs.size() > 0) {

            ((LevelThumb) levelThumbs.get(0)).destroy();
            levelThumbs.remove(0);
        }
    }

}
