/*
 * Builds and runs the popup shown over a level when it is won, lost or paused, with a different
 * background and button set for each of the three types. The constructor lays out every child
 * relative to one anchor point and only creates the children its type needs, leaving the rest
 * null. While enabled, onTouchEvent passes touches on to those buttons. Each frame, update turns a
 * touched button into one public click flag and disables the popup, and the caller reads that flag
 * afterwards. draw paints back to front, reloadTexture restores textures, and destroy releases the
 * children of the current type.
 */
package com.dormevia.angryballs.screen;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.Background;
import com.dormevia.angryballs.component.playcomponent.OnOffButton;
import com.dormevia.angryballs.component.screencomponent.BallPurchaseButton;
import com.dormevia.angryballs.component.screencomponent.NormalButton;
import com.dormevia.angryballs.component.screencomponent.NormalWideButton;
import com.dormevia.angryballs.component.screencomponent.PopupLevelNum;
import com.dormevia.angryballs.component.screencomponent.PopupStar;
import com.dormevia.angryballs.uitls.AppUtil;

public class LevelTransitionPopup {
    private static final String TAG = "LevelTransitionPopup";
    /**
     * Only these three values select a layout, and the constructor, update, draw, onTouchEvent and
     * destroy all switch on the same value.
     */
    public static final  int TYPE_SUCCEEDED = 1;
    public static final  int TYPE_FAILED    = 2;
    public static final  int TYPE_PAUSED    = 3;

    private GL2GameSurfaceRenderer renderer;

    private int type;

    /**
     * Anchor for every child offset below. The backgrounds are placed at the literal point (144,
     * 112), which matches this value, so moving the popup means changing both.
     */
    private PointF position = new PointF(144.0f, 112.0f);

    private Background          background;
    private NormalWideButton    restartButton;
    private NormalWideButton    levelButton;
    private NormalWideButton    nextButton;
    private NormalWideButton    playButton;
    private BallPurchaseButton  purchaseBallButton;
    private NormalButton        helpButton;
    private OnOffButton         soundButton;
    private PopupLevelNum       popupLevelNum;
    /**
     * Filled only for the succeeded type. Other types leave all three entries null, and draw and
     * destroy touch them only in the succeeded branch.
     */
    private PopupStar[]         popupStars      = new PopupStar[3];
    private Background          trBackground;

    /**
     * Click flags are cleared at the start of every update and set by its else-if chains, so at
     * most one is true after any update. They must be read after update in the same frame, before
     * the next update clears them.
     */
    public boolean  isLevelButtonClicked        = false;
    public boolean  isRestartButtonClicked      = false;
    public boolean  isNextButtonClicked         = false;
    public boolean  isPlayButtonClicked         = false;
    public boolean  isHelpButtonClicked         = false;
    public boolean  isPurchaseBallButtonClick   = false;

    /**
     * Gates onTouchEvent. It becomes true at the end of the constructor and false as soon as
     * update records a click, so later touches cannot fire a second button.
     */
    private boolean enabled                     = false;


    /**
     * level is a zero-based index into the 30-entry number table below, so it must be 0 to 29.
     * scores is how many stars are lit and is only used for the succeeded type.
     */
    public LevelTransitionPopup(GL2GameSurfaceRenderer renderer, int type, int level, int scores) {
        this.renderer = renderer;
        this.type = type;

        trBackground = new Background(renderer, Background.TYPE_OTHER_SCREEN, new PointF(0.0f, 0.0f), R.drawable.transparent_cover, 1.0f);

        switch (type) {
            case TYPE_SUCCEEDED:
                background = new Background(renderer, Background.TYPE_POPUP, new PointF(144, 112), R.drawable.popup_level_completed_bg, 1.0f);

                // Star i is lit when i is below scores; with scores 2, stars 0 and 1 are on and
                // star 2 is off. With the anchor at (144, 112), their x positions are 296, 376 and
                // 456, and y is 200.
                for(int i = 0; i < 3; i++) {
                    boolean isOn;
                    if(i < scores) isOn = true;
                    else isOn = false;
                    popupStars[i] = new PopupStar(renderer, new PointF(position.x + 152 + i * 80, position.y + 88), isOn);
                }

                // The last level has no "next" button
                if(level >= renderer.dataSource.levels.length - 1) {
                    // With only two buttons they are spread further apart and sit 14 units lower,
                    // at y 294 instead of 280.
                    levelButton = new NormalWideButton(renderer, new PointF(position.x + 200 - 70, position.y + 182), R.drawable.level_button);
                    restartButton = new NormalWideButton(renderer, new PointF(position.x + 150 + 140, position.y + 182), R.drawable.refresh_button);
                }
                else {
                    // Three-button row at y 280 with x positions 244, 394 and 534, so the next
                    // button is the rightmost.
                    levelButton = new NormalWideButton(renderer, new PointF(position.x + 200 - 100, position.y + 168), R.drawable.level_button);
                    restartButton = new NormalWideButton(renderer, new PointF(position.x + 150 + 100, position.y + 168), R.drawable.refresh_button);
                    nextButton = new NormalWideButton(renderer, new PointF(position.x + 150 + 240, position.y + 168), R.drawable.next_button);
                }
                break;
            case TYPE_FAILED:
                background = new Background(renderer, Background.TYPE_POPUP, new PointF(144, 112), R.drawable.popup_level_failed_bg, 1.0f);

                // The failed layout has no star row, so its two buttons sit higher, at y 262.
                levelButton = new NormalWideButton(renderer, new PointF(position.x + 150 + 0, position.y + 150), R.drawable.level_button);
                restartButton = new NormalWideButton(renderer, new PointF(position.x + 150 + 190, position.y + 150), R.drawable.refresh_button);

                // The total point count picks the purchase button variant and its position. At 15
                // or more points it is the buy variant; below that, the too-few-points one.
                if(AppUtil.getTotalPoint(renderer.context) >= 15)
                    purchaseBallButton = new BallPurchaseButton(renderer, BallPurchaseButton.TYPE_BUY, new PointF(position.x + 150 + 90, position.y + 90));
                else
                    purchaseBallButton = new BallPurchaseButton(renderer, BallPurchaseButton.TYPE_TOO_FEW_POINTS, new PointF(position.x + 150 + 5, position.y + 80));
                // The purchase button is always created for the failed type, so update, draw,
                // onTouchEvent and destroy use it without a null check.
                break;
            case TYPE_PAUSED:
                background = new Background(renderer, Background.TYPE_POPUP, new PointF(144, 112), R.drawable.popup_level_paused_bg, 1.0f);

                // Paused row at y 280: level at 244, restart at 392 and play at 534, matching the
                // succeeded row except for the restart x.
                levelButton = new NormalWideButton(renderer, new PointF(position.x + 130 - 30, position.y + 168), R.drawable.level_button);
                restartButton = new NormalWideButton(renderer, new PointF(position.x + 150 + 98, position.y + 168), R.drawable.refresh_button);
                playButton = new NormalWideButton(renderer, new PointF(position.x + 150 + 240, position.y + 168), R.drawable.play_button);

                helpButton = new NormalButton(renderer, 1, new PointF(position.x + 200 - 0, position.y + 95), R.drawable.help_button);

                // The toggle starts from the stored sound setting. update writes it back when the
                // toggle's state changes.
                soundButton = new OnOffButton(renderer, 1, new PointF(position.x + 290 + 0, position.y + 95), renderer.dataSource.getIsSoundOn(),
                        R.drawable.sound_on_small_button, R.drawable.sound_off_small_button);
                break;
        }
        
        // Maps the zero-based level to its number image; level 0 shows level_num_1 and level 29
        // shows level_num_30.
        int nums[] = { R.drawable.level_num_1, R.drawable.level_num_2, R.drawable.level_num_3, R.drawable.level_num_4, R.drawable.level_num_5, R.drawable.level_num_6,
 		           R.drawable.level_num_7, R.drawable.level_num_8, R.drawable.level_num_9, R.drawable.level_num_10, R.drawable.level_num_11, R.drawable.level_num_12,
 		           R.drawable.level_num_13, R.drawable.level_num_14, R.drawable.level_num_15, R.drawable.level_num_16, R.drawable.level_num_17, R.drawable.level_num_18,
 		           R.drawable.level_num_19, R.drawable.level_num_20, R.drawable.level_num_21, R.drawable.level_num_22, R.drawable.level_num_23, R.drawable.level_num_24,
 		           R.drawable.level_num_25, R.drawable.level_num_26, R.drawable.level_num_27, R.drawable.level_num_28, R.drawable.level_num_29, R.drawable.level_num_30 };
        // Placed just outside the anchor's top-left corner, at (133, 117).
        popupLevelNum = new PopupLevelNum(renderer, new PointF(position.x - 11, position.y + 5), nums[level]);

        enabled = true;
    }

    /**
     * Reloads every texture of this popup on the given renderer. The null checks skip buttons the
     * current type never built. Star textures are shared, so they are reloaded once through the
     * static call whatever the type.
     */
    public void reloadTexture(GL2GameSurfaceRenderer renderer) {
        trBackground.loadTexture(renderer);
        background.loadTexture(renderer);
        PopupStar.loadStaticTexture(renderer);

        if(restartButton != null) restartButton.loadTexture(renderer);
        if(levelButton != null) levelButton.loadTexture(renderer);
        if(nextButton != null) nextButton.loadTexture(renderer);
        if(playButton != null) playButton.loadTexture(renderer);
        if(helpButton != null) helpButton.loadTexture(renderer);
        if(purchaseBallButton != null) purchaseBallButton.loadTexture(renderer);
        if(soundButton != null) soundButton.loadTexture(renderer);

        popupLevelNum.loadTexture(renderer);
    }

    public int getType() {
        return type;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each touch check reads a button's touched state before that button's own update runs in the
     * same branch. The checks go in a fixed priority, so the first touched button wins.
     */
    public void update() {
        isLevelButtonClicked = false;
        isRestartButtonClicked = false;
        isNextButtonClicked = false;
        isPlayButtonClicked = false;
        isHelpButtonClicked = false;
        isPurchaseBallButtonClick = false;

        switch (type) {
            case TYPE_SUCCEEDED:
                // Priority is level, then restart, then next. The next button is checked only when
                // it exists, which is every level but the last.
                if(levelButton.getIsTouched()) {
                    isLevelButtonClicked = true;
                    enabled = false;
                }
                else if(restartButton.getIsTouched()) {
                    isRestartButtonClicked = true;
                    enabled = false;
                }
                else if(nextButton != null && nextButton.getIsTouched()) {
                    isNextButtonClicked = true;
                    enabled = false;
                }

                levelButton.update();
                restartButton.update();
                if(nextButton != null) nextButton.update();
                break;
            case TYPE_FAILED:
                if(levelButton.getIsTouched()) {
                    isLevelButtonClicked = true;
                    enabled = false;
                }
                else if(restartButton.getIsTouched()) {
                    isRestartButtonClicked = true;
                    enabled = false;
                }
                else if(purchaseBallButton.getIsTouched()) {
                    isPurchaseBallButtonClick = true;
                    enabled = false;
                }

                levelButton.update();
                restartButton.update();
                purchaseBallButton.update();
                break;
            case TYPE_PAUSED:
                if(levelButton.getIsTouched()) {
                    isLevelButtonClicked = true;
                    enabled = false;
                }
                else if(restartButton.getIsTouched()) {
                    isRestartButtonClicked = true;
                    enabled = false;
                }
                else if(playButton.getIsTouched()) {
                    isPlayButtonClicked = true;
                    enabled = false;
                }
                else if(helpButton.getIsTouched()) {
                    isHelpButtonClicked = true;
                    enabled = false;
                }
                else if (soundButton.getIsStateChanged()) {
                    soundButton.update();
                    if (soundButton.getIsOn())
                        renderer.dataSource.setIsSoundOn(true);
                    else
                        renderer.dataSource.setIsSoundOn(false);
                }

                // The sound button is left out here because it is updated only inside its
                // state-change branch above.
                levelButton.update();
                restartButton.update();
                playButton.update();
                helpButton.update();
                break;
        }
    }

    /**
     * Draws from back to front: the full-screen cover at the origin first, then the panel
     * background and the level number, then the type's own children on top.
     */
    public void draw(GL2GameSurfaceRenderer renderer) {
        trBackground.draw(renderer);
        background.draw(renderer);
        popupLevelNum.draw(renderer);

        switch (type) {
            case TYPE_SUCCEEDED:
                for(int i = 0; i < 3; i++) {
                    popupStars[i].draw(renderer);
                }
                restartButton.draw(renderer);
                levelButton.draw(renderer);
                if(nextButton != null) nextButton.draw(renderer);
                break;
            // The failed layout draws no stars. Its purchase button, as created in the
            // constructor, is drawn after the two wide buttons.
            case TYPE_FAILED:
                restartButton.draw(renderer);
                levelButton.draw(renderer);
                if(AppUtil.getTotalPoint(renderer.context) >= 0) purchaseBallButton.draw(renderer);
                break;
            case TYPE_PAUSED:
                levelButton.draw(renderer);
                restartButton.draw(renderer);
                playButton.draw(renderer);
                helpButton.draw(renderer);
                soundButton.draw(renderer);
                break;
        }
    }

    /**
     * Touches are ignored once a click has disabled the popup. The wide buttons take the raw
     * event, while the purchase, help and sound buttons take the action and a point built from the
     * event's x and y.
     */
    public void onTouchEvent(MotionEvent event) {
        if(enabled) {
            switch (type) {
                case TYPE_SUCCEEDED:
                    restartButton.onTouchEvent(event);
                    levelButton.onTouchEvent(event);
                    if(nextButton != null) nextButton.onTouchEvent(event);
                    break;
                case TYPE_FAILED:
                    restartButton.onTouchEvent(event);
                    levelButton.onTouchEvent(event);
                    purchaseBallButton.onTouchEvent(event.getAction(), new PointF(event.getX(), event.getY()));
                    break;
                // Every paused control receives the same event, including the sound toggle, whose
                // resulting change is picked up by the next update.
                case TYPE_PAUSED:
                    levelButton.onTouchEvent(event);
                    restartButton.onTouchEvent(event);
                    playButton.onTouchEvent(event);
                    helpButton.onTouchEvent(event.getAction(), new PointF(event.getX(), event.getY()));
                    soundButton.onTouchEvent(event.getAction(), new PointF(event.getX(), event.getY()));
                    break;
            }
        }
    }

    /**
     * Releases the shared cover, background and level number, then only the children the current
     * type created. The star slots are also cleared to null after destroying them.
     */
    public void destroy() {
        trBackground.destroy();
        background.destroy();
        popupLevelNum.destroy();

        switch (type) {
            case TYPE_SUCCEEDED:
                restartButton.destroy();
                levelButton.destroy();
                if(nextButton != null) nextButton.destroy();
                for(int i = 0; i < 3; i++) {
                    popupStars[i].destroy();
                    popupStars[i] = null;
                }
                break;
            case TYPE_FAILED:
                restartButton.destroy();
                levelButton.destroy();
                purchaseBallButton.destroy();
                break;
            case TYPE_PAUSED:
                playButton.destroy();
                restartButton.destroy();
                levelButton.destroy();
                helpButton.destroy();
                soundButton.destroy();
                break;
        }
    }
}
